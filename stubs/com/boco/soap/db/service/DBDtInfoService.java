/*
 * Stand-in for the platform's dictionary service: reads the operation maps (instruction
 * templates) from the OPERATION_MAP table (schema: stubs/OPERATION_MAP.sql) of the SQLite file
 * named by the setting operation.map.db.
 */
package com.boco.soap.db.service;

import com.boco.soap.common.util.SpringPropertyResourceReader;
import com.prilatia.instruction.pojo.common.enitites.OperationMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBDtInfoService {

	/**
	 * @param dictId         指令字典
	 * @param operationTypes comma list of operation types, e.g. "4" or "1,2,3"
	 * @return the dictionary's operation maps of those types, by INSSEQUENCE; the other
	 *         arguments are not used by this stand-in
	 */
	public List<OperationMap> getOperationMap(String dictId, String arg1, int arg2, int arg3,
			String operationTypes, int arg5) {
		String file = SpringPropertyResourceReader.getProperty("operation.map.db");
		String[] types = operationTypes.split(",");
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < types.length; i++) {
			marks.append(",?");
		}
		String sql = "SELECT STANDARDOPERATION, PRODUCTIONMODE, OPERATIONTYPE, INSTYPE, INSTEMPLATE, INSSEQUENCE"
				+ " FROM OPERATION_MAP WHERE DICT_ID = ? AND OPERATIONTYPE IN (" + marks + ") ORDER BY INSSEQUENCE";
		List<OperationMap> result = new ArrayList<OperationMap>();
		try (Connection connection = DBLocalService.open(file);
				PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setString(1, dictId);
			for (int i = 0; i < types.length; i++) {
				statement.setInt(i + 2, Integer.parseInt(types[i].trim()));
			}
			try (ResultSet rs = statement.executeQuery()) {
				while (rs.next()) {
					result.add(new OperationMap(rs.getString(1), rs.getInt(2), rs.getInt(3), rs.getInt(4),
							rs.getString(5), rs.getInt(6)));
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException("OPERATION_MAP read failed on " + file, e);
		}
		return result;
	}
}
