/*
 * Builds a single, ungrouped counter for one network element. It takes the step, the index
 * parameter name and the format from a comma-separated parameter value. It then asks the local
 * database for the highest numeric index among the device's rows and starts a DefaultValueSequence
 * from that maximum. The group and max-index fields of the value are not read.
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

public class DefaultSequenceGeneratorImpl implements ISequenceGenerator {

	@Override
	public IValueSequence createValueSequence(IInstructionParameter instructionParam,INeElement ne,String tableName,String url,List<IInstructionParameter> instructionParams) {
		Map<String,IInstructionParameter> paramsMap=getParamsMap(instructionParams);
		String paramsStr=instructionParam.getEnglishValue();
		String[] params=paramsStr.split(",");//<step>,<groupname>,<index>,<format>,<maxIndex>
		DBLocalService service=(DBLocalService) DBServiceManager.getInstance().getDBService("db_local_service");
		String indexC=paramsMap.get(params[2]).getChineseName();
		
		int step=Integer.parseInt(params[0]);
		String sql="";
		String initStr = "";
		IValueSequence valueSequence = null;
		// ifnull turns the NULL returned when no rows match into 0, so a device without rows
		// starts from "0". For example, stored indexes 3 and 7 give "7".
		sql="SELECT ifnull(MAX(CAST("+indexC+" AS INT)),0)  MAXVALUE FROM "+tableName+" WHERE DEVICENAME = '"+escapeSqlValue(ne.getName())+"'";
		
		List<Map<String, ?>> list = service.getLocalData(sql, url);
		// A null or empty result list is also treated as a maximum of 0.
		if(list != null && list.size()!= 0) {
			initStr=list.get(0).get("MAXVALUE").toString();
		} else {
			initStr="0";
		}
		valueSequence=new DefaultValueSequence(initStr,step,params[3], 0, 0);
		return valueSequence;
	}

	/**
	 * A later parameter with the same English name replaces an earlier one. An index name absent
	 * from the list makes the lookup return null.
	 */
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
