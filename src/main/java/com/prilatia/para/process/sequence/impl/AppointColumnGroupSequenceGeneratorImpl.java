/*
 * Builds a grouped counter for one network element from a comma-separated parameter value holding
 * the step, group parameter, index parameter, format and an optional default value. It maps
 * parameter names to column names and asks the local database for the highest numeric index per
 * group value among the device's rows. One DefaultValueSequence per group value is put into an
 * AppointColumnGroupSequence, which hands out values per group.
 */
package com.prilatia.para.process.sequence.impl;

import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.boco.soap.db.service.DBLocalService;
import com.boco.soap.db.service.DBServiceManager;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.para.process.sequence.ISequenceGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointColumnGroupSequenceGeneratorImpl implements ISequenceGenerator {

	@Override
	public IValueSequence createValueSequence(IInstructionParameter instructionParam,INeElement ne,String tableName,String url,List<IInstructionParameter> instructionParams) {
		Map<String,IInstructionParameter> paramsMap=getParamsMap(instructionParams);
		String paramsStr=instructionParam.getEnglishValue();
		String[] params=paramsStr.split(",");//<step>,<groupname>,<index>,<format>,<defaultValue>
		int defaultValue = 0;
		// The default is read only when there are exactly five fields; with four, or with six or
		// more, it stays 0.
		if(params.length == 5){
			defaultValue = Integer.valueOf(params[4]);
		}
		// Here the group is a single parameter name, not a '|' list. An unknown name makes
		// paramsMap.get return null.
		String groupC=paramsMap.get(params[1]).getChineseName();
		String nameIndexC=paramsMap.get(params[2]).getChineseName();
		String sql="SELECT MAX(CAST("+nameIndexC+" AS INT)) MAXVALUE ,"+groupC+" FROM "+tableName+" WHERE DEVICENAME = '"+escapeSqlValue(ne.getName())+"'"+" GROUP BY "+groupC;		
		int step=Integer.parseInt(params[0]);
		DBLocalService service=(DBLocalService)DBServiceManager.getInstance().getDBService("db_local_service");
		List<Map<String, ?>> list = service.getLocalData(sql, url);
		Map<String,IValueSequence> sequences=new HashMap<String, IValueSequence>();
		// An empty result gives an empty map, in which case every group is created later by
		// AppointColumnGroupSequence.getNextValue on first use.
		for(Map<String, ?> map :list) {
			String groupValue=map.get(groupC).toString();
			String maxStr=map.get("MAXVALUE").toString();
			IValueSequence valueSequence=new DefaultValueSequence(maxStr,step,groupValue,params[3], 0, defaultValue);
			sequences.put(groupValue, valueSequence);
		}
		return new AppointColumnGroupSequence(step,params[3], sequences, 0, defaultValue);
	}

	private Map<String, IInstructionParameter> getParamsMap(List<IInstructionParameter> instructionParams) {
		Map<String, IInstructionParameter> result = new HashMap<String, IInstructionParameter>();
		for (IInstructionParameter param : instructionParams) {
			result.put(param.getEnglishName(), param);
		}
		return result;
	}	

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
