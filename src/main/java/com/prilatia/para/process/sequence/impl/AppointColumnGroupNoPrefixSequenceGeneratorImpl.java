/*
 * Builds a grouped counter for one network element. It reads the step, the group parameter names,
 * the index parameter name, the format, and an optional default group name and default value from
 * a comma-separated parameter value. It then asks the local database for the highest numeric index
 * per group among the device's rows. Each group gets one DefaultValueSequence, and all of them are
 * wrapped in an AppointColumnGroupNoPrefixSequence. getParamsMap and getGroup turn parameter
 * English names into column names before the SQL is built.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppointColumnGroupNoPrefixSequenceGeneratorImpl implements ISequenceGenerator {
	private static final Logger log = LoggerFactory.getLogger(AppointColumnGroupNoPrefixSequenceGeneratorImpl.class);

	@Override
	public IValueSequence createValueSequence(IInstructionParameter instructionParam,INeElement ne,String tableName,String url,List<IInstructionParameter> instructionParams) {
		Map<String,IInstructionParameter> paramsMap=getParamsMap(instructionParams);
		String paramsStr=instructionParam.getEnglishValue();
		String[] params=paramsStr.split(",");//<step>,<groupname>,<index>,<format>,<defGroupName>,<defaultValue>
		// getGroup accepts several names separated by '|'. Each one must be present in
		// instructionParams, otherwise paramsMap.get returns null and getChineseName throws.
		String groupC=getGroup(params[1],paramsMap);
		String nameIndexC=paramsMap.get(params[2]).getChineseName();
		int defaultValue = 0;
		String defGroupName = "";
		// Fields five and six are optional. With only four fields the default group name stays
		// empty and the default value stays 0, and a non-numeric sixth field throws
		// NumberFormatException.
		if(params.length >= 5){
			defGroupName = params[4];
		}
		if(params.length >= 6){
			defaultValue = Integer.valueOf(params[5]);
		}
		String sql="SELECT MAX(CAST("+nameIndexC+" AS INT)) MAXVALUE ,"+groupC+" FROM "+tableName+" WHERE DEVICENAME = '"+escapeSqlValue(ne.getName())+"'"+" GROUP BY "+groupC;	
		log.info("自增长sql--->"+sql);
		System.out.println("自增长sql--sysout--"+sql);
		int step=Integer.parseInt(params[0]);
		DBLocalService service=(DBLocalService)DBServiceManager.getInstance().getDBService("db_local_service");
		List<Map<String, ?>> list = service.getLocalData(sql, url);
		Map<String,IValueSequence> sequences=new HashMap<String, IValueSequence>();
		// There is one row per distinct group value. Its value is read under the same expression
		// text that was put in the SELECT list, so a row lacking that key makes toString throw.
		for(Map<String, ?> map :list) {
			String groupValue=map.get(groupC).toString();
			String maxStr=map.get("MAXVALUE").toString();
			IValueSequence valueSequence=new DefaultValueSequence(maxStr,step,params[3], 0, defaultValue);
			sequences.put(groupValue, valueSequence);
		}
		return new AppointColumnGroupNoPrefixSequence(step,params[3], sequences, 0,defaultValue,defGroupName);
	}
	
	private String getGroup(String groupParam, Map<String, IInstructionParameter> paramsMap){
		// Joins the column names with '+'. For example, "a|b" mapping to columns X and Y builds
		// "+X+Y", which becomes "X+Y" once the leading '+' is cut, and that expression is used in
		// both SELECT and GROUP BY.
		String[] paramCs=groupParam.split("\\|");
		String groupC="";
		for (String str : paramCs) {
			groupC+="+"+paramsMap.get(str).getChineseName();
		}
		groupC=groupC.substring(1, groupC.length());
		return groupC;
	}

	/**
	 * Indexes the parameters by English name; a later duplicate name replaces an earlier one.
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
