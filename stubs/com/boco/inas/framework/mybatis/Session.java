/*
 * Stand-in for the platform's session on a SQLite file. Its one mapped statement, get_local_data,
 * runs the SQL handed in under "sql" on a connection of its own, so close() has nothing to release.
 */
package com.boco.inas.framework.mybatis;

import com.boco.soap.db.service.DBLocalService;

import java.util.List;
import java.util.Map;

public class Session {
	private final String dbFile;

	Session(String dbFile) {
		this.dbFile = dbFile;
	}

	/**
	 * @return the rows, each keyed by column label
	 */
	public List<Map<String, ?>> query(String statement, Map<String, String> parameter) {
		return new DBLocalService().getLocalData(parameter.get("sql"), dbFile);
	}

	public void close() {
	}
}
