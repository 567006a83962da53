package com.prilatia.para.process.sequence.impl;

import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.boco.soap.db.service.DBLocalService;
import com.boco.soap.db.service.DBServiceManager;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.para.process.sequence.ISequenceGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the indexes already used on this device, in ascending order, so that
 * DefaultValueMultiSequence hands out the gaps above the lowest one before counting on.
 */
public class DefaultSequenceMultiGeneratorImpl implements ISequenceGenerator {

	@Override
	public IValueSequence createValueSequence(IInstructionParameter instructionParam,INeElement ne,String tableName,String url,List<IInstructionParameter> instructionParams) {
		Map<String,IInstructionParameter> paramsMap=getParamsMap(instructionParams);
		String[] params=instructionParam.getEnglishValue().split(",");//<step>,<groupname>,<index>,<format>
		String indexC=paramsMap.get(params[2]).getChineseName();
		int step=Integer.parseInt(params[0]);
		// The device name stays out of the SQL text: rows of other devices are passed over here.
		String sql="SELECT DEVICENAME, CAST("+indexC+" AS INT) NO_INDEX FROM "+tableName+" WHERE "+indexC+" IS NOT NULL ORDER BY NO_INDEX";
		DBLocalService service=(DBLocalService) DBServiceManager.getInstance().getDBService("db_local_service");
		List<String> sequenceList=new ArrayList<String>();
		for(Map<String, ?> map : service.getLocalData(sql, url)) {
			String index=map.get("NO_INDEX").toString();
			if(ne.getName().equals(map.get("DEVICENAME")) && !sequenceList.contains(index)) {
				sequenceList.add(index);
			}
		}
		// A device with no index yet starts from 0, so its first value is 1.
		if(sequenceList.isEmpty()) {
			sequenceList.add("0");
		}
		return new DefaultValueMultiSequence(step, sequenceList);
	}

	private Map<String, IInstructionParameter> getParamsMap(List<IInstructionParameter> instructionParams) {
		Map<String, IInstructionParameter> result = new HashMap<String, IInstructionParameter>();
		for (IInstructionParameter param : instructionParams) {
			result.put(param.getEnglishName(), param);
		}
		return result;
	}
}
