/*
 * Stand-in for the platform's database service registry: it hands out the two services this
 * library uses, both backed by SQLite files through sqlite-jdbc.
 */
package com.boco.soap.db.service;

public class DBServiceManager {
	private static final DBServiceManager INSTANCE = new DBServiceManager();

	private final DBDtInfoService dtInfoService = new DBDtInfoService();
	private final DBLocalService localService = new DBLocalService();

	public static DBServiceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * @return a DBDtInfoService for "db_service_dt", a DBLocalService for "db_local_service",
	 *         null for any other name
	 */
	public Object getDBService(String name) {
		if ("db_service_dt".equals(name)) {
			return dtInfoService;
		} else if ("db_local_service".equals(name)) {
			return localService;
		}
		return null;
	}
}
