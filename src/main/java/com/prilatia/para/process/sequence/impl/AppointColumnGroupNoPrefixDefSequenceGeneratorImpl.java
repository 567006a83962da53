/*
 * Builds the grouped sequence for the custom-group rule. It parses the comma-separated rule from
 * the parameter's English value and looks up, per group, the maximum numeric index among the
 * element's rows within an exclusive range. Each group is seeded with one DefaultValueSequence.
 * Those seeds are wrapped in an AppointColumnGroupNoPrefixSequence that also carries the optional
 * rule-name parameter and start value.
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

public class AppointColumnGroupNoPrefixDefSequenceGeneratorImpl implements ISequenceGenerator {
	private static final Logger log = LoggerFactory
			.getLogger(AppointColumnGroupNoPrefixDefSequenceGeneratorImpl.class);
	@Override
	public IValueSequence createValueSequence(IInstructionParameter instructionParam, INeElement ne,String tableName, String url, List<IInstructionParameter> instructionParams) {
		Map<String,IInstructionParameter> paramsMap = getParamsMap(instructionParams);
		// Field order: step, group parameter name, index parameter name, lower bound, upper bound,
		// format length, optional rule-name parameter, optional start value.
		String paramsStr = instructionParam.getEnglishValue();
		String[] params = paramsStr.split(",");

		int step = Integer.parseInt(params[0]);//自增长步长
		// Names are resolved to their Chinese column names through paramsMap; a name absent from
		// the sibling list makes get return null, and the call on it throws.
		String groupC = paramsMap.get(params[1]).getChineseName();//分组
		String nameIndexC = paramsMap.get(params[2]).getChineseName();//序号
		// Parsing and re-printing turns " 0010" into "10" and rejects non-numeric bounds before
		// they are concatenated into the SQL.
		String minConfigStr = String.valueOf(Long.parseLong(params[3].trim()));
		String maxConfigStr = String.valueOf(Long.parseLong(params[4].trim()));
		
		DBLocalService service = (DBLocalService)DBServiceManager.getInstance().getDBService("db_local_service");

		IValueSequence valueSequence = null;
		String sql = "";
		String initStr = "";
		int defaultValue = 0;
		String defGroupName = "";
		// Trailing empty fields are dropped by split, so "1,a,b,0,99,3,," has length 6 and neither
		// optional value is read.
		if(params.length >= 7){
			defGroupName = params[6]; //用于识别同一规则的参数名
		}
		if(params.length >= 8){
			defaultValue = Integer.valueOf(params[7]); //自增长的初始值
		}
		
		sql = "SELECT MAX(CAST("+nameIndexC+" AS INT)) MAXVALUE,"
				+ groupC	
				+		" FROM " + tableName + 
				" WHERE DEVICENAME = '" + quoteLiteral(ne.getName()) + "' " + 
				" and " +
				"  CAST("+nameIndexC+" AS INT) > "+minConfigStr+" and CAST("+nameIndexC+" AS INT) <"+maxConfigStr+" GROUP BY "
				+ groupC ;
		List<Map<String,?>> list = service.getLocalData(sql,url);
		
		Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
		for(Map<String,?> map :list){
			String groupValue = map.get(groupC).toString();
			String maxStr = map.get("MAXVALUE").toString();
			valueSequence = new DefaultValueSequence(maxStr,step,params[5],0, defaultValue);
			sequences.put(groupValue, valueSequence);
		}
		valueSequence = new AppointColumnGroupNoPrefixSequence(step,params[5],sequences,0, defaultValue, defGroupName);
		
		log.info("自增长sql--->" + sql);
		System.out.println("自增长sql--sysout--" + sql);
		return valueSequence;
	}
	
	/**
	 * Doubles single quotes so the device name stays inside its SQL string literal.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	private String getGroup(String string,Map<String,IInstructionParameter> paramsMap) {
		String[] paramCs = string.split("\\|");
		//拼接SQL语句
		String groupC = "";
		
		for (String paramName : paramCs) {
			groupC += "+" +paramsMap.get(paramName).getChineseName();
		}
		groupC =  groupC.substring(1,groupC.length());
		return groupC;
	}
	
	private Map<String,IInstructionParameter> getParamsMap(List<IInstructionParameter> instructionParams){
		Map<String,IInstructionParameter> result = new HashMap<String,IInstructionParameter>();
		for(IInstructionParameter param : instructionParams){
			result.put(param.getEnglishName(), param);
		}
		return result;
	}

	public static void main(String[] args) {
		System.out.println("1,,,".split(",").length);
	}
}
