/*
 * Stand-in for the platform's local data service: runs SQL on a SQLite file of device data
 * through sqlite-jdbc.
 */
package com.boco.soap.db.service;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DBLocalService {

	/**
	 * Runs sql on the SQLite file url.
	 *
	 * @return the rows, each keyed by column label (an alias, or the expression as written)
	 */
	public List<Map<String, ?>> getLocalData(String sql, String url) {
		try (Connection connection = open(url)) {
			return query(connection, sql);
		} catch (SQLException e) {
			throw new IllegalStateException("SQL failed on " + url + ": " + sql, e);
		}
	}

	static Connection open(String file) throws SQLException {
		return DriverManager.getConnection("jdbc:sqlite:" + file);
	}

	static List<Map<String, ?>> query(Connection connection, String sql) throws SQLException {
		List<Map<String, ?>> rows = new ArrayList<Map<String, ?>>();
		try (Statement statement = connection.createStatement(); ResultSet resultSet = statement.executeQuery(sql)) {
			ResultSetMetaData meta = resultSet.getMetaData();
			while (resultSet.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i), resultSet.getObject(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
