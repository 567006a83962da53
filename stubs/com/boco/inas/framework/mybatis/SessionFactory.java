/*
 * Stand-in for the platform's session factory: a session on a SQLite file through sqlite-jdbc.
 */
package com.boco.inas.framework.mybatis;

public class SessionFactory {
	/**
	 * @param type   the kind of data source; this stand-in only has files ("FILE")
	 * @param dbFile the SQLite file
	 */
	public static Session getSession(String type, String dbFile) {
		return new Session(dbFile);
	}
}
