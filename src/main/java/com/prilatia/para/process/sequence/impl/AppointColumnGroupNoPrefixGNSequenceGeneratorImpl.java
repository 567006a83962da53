/*
 * Builds the GN firewall grouped sequence from a comma-separated rule in the parameter's English
 * value, in one of two modes chosen by the sequence.interval property. In interval mode it reads
 * the existing indexes of each matching group from HW_ROAM_FW_DATA and prepares a queue of
 * candidate indexes per group for an IntervalDefaultGNValueSequence. Otherwise it may load IP rows
 * per group, then reads each group's maximum index from tableName and seeds one
 * DefaultGNValueSequence per group inside an AppointColumnGroupNoGNPrefixSequence. Both modes keep
 * only rows for the element's device name whose group name contains the key in params[5].
 */
package com.prilatia.para.process.sequence.impl;

import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.boco.soap.common.util.SpringPropertyResourceReader;
import com.boco.soap.db.service.DBLocalService;
import com.boco.soap.db.service.DBServiceManager;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.para.process.sequence.ISequenceGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppointColumnGroupNoPrefixGNSequenceGeneratorImpl implements ISequenceGenerator {
	private Logger log = LoggerFactory.getLogger(AppointColumnGroupNoPrefixGNSequenceGeneratorImpl.class);
	@Override
	public IValueSequence createValueSequence(IInstructionParameter instructionParam, INeElement ne,String tableName, String url, List<IInstructionParameter> instructionParams) {
		Map<String,IInstructionParameter> paramsMap = getParamsMap(instructionParams);
		String paramsStr = instructionParam.getEnglishValue();
		// Field order: step, group parameter name, index parameter name, starting index, maximum
		// step, group-name key, minimum numeric suffix; more than eight fields also enables the IP
		// query.
		String[] params = paramsStr.split(",");
		
		
		String groupC = paramsMap.get(params[1]).getChineseName();//区域的名字
		String nameIndexC = paramsMap.get(params[2]).getChineseName();//nat端口索引的字段名
		int maxStep = Integer.valueOf(params[4]);//最大步长
		String groupNameKeyPre = params[5];//区域名分组的关键字
		// Parsing makes a non-numeric suffix throw before any query runs, and yields a bare number
		// for the unquoted comparison in the SQL.
		String groupNameKeyEnd = String.valueOf(Long.parseLong(params[6].trim()));//分组名去掉关键字后的最小值
		String devicePattern = quoteLiteral(groupNameKeyPre);
		
		int step = Integer.parseInt(params[0]);//自增长步长
		
		int startIndex = Integer.parseInt(params[3]);//nat端口最小值
		
		DBLocalService service = (DBLocalService)DBServiceManager.getInstance().getDBService("db_local_service");
		Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
		Map<String,List<Map<String,String>>> MapIpCollection = new HashMap<String,List<Map<String,String>>>();
		
		IValueSequence iValueSequence = null;
		String sql = "";
		// Interval mode is on when the property exists and is anything other than the exact string
		// false.
		if(SpringPropertyResourceReader.getProperty("sequence.interval") != null && !SpringPropertyResourceReader.getProperty("sequence.interval").equals("false")){
			sql = "SELECT NO NO_INDEX, "
					+ groupC + "\n"
					+ "  FROM HW_ROAM_FW_DATA" + "\n"
					+ " WHERE DEVICENAME = '"+quoteLiteral(ne.getName())+"'" + "\n"
					+ "   AND "
					+ groupC + " like '%"+devicePattern+"%'" + "\n"
					+ " AND CAST(REPLACE("
					+ groupC + ", '" +devicePattern+ "', '') AS INT) >="+ groupNameKeyEnd 
					+ " ORDER BY " + groupC + ", CAST("+nameIndexC+" AS INT) ASC";
			List<Map<String,?>> list = service.getLocalData(sql,url);
			Map<String,List<String>> curMapList = new LinkedHashMap<String,List<String>>();
			Map<String,Queue> curMapQueue = new LinkedHashMap<String,Queue>();
			// Collects each group's index values in row order; LinkedHashMap keeps the groups in
			// the order the query returned them.
			for(Map<String,?> map :list){
				if(curMapList.containsKey(map.get("GROUP_NAME").toString())){
					curMapList.get(map.get("GROUP_NAME").toString()).add(map.get("NO_INDEX").toString());
				}else{
					List<String> curList = new ArrayList<String>();
					curList.add(map.get("NO_INDEX").toString());
					curMapList.put(map.get("GROUP_NAME").toString(), curList);
				}
			}
			if(curMapList.size() > 0){
				for (Map.Entry<String, List<String>> entry : curMapList.entrySet()) {
					List<String> curList = entry.getValue();
					// The last value in the group's list is taken as its maximum, so this relies
					// on the query's ORDER BY.
					int MaxVal = Integer.parseInt(curList.get(curList.size() - 1));
					// Candidates run from startIndex + step upward by step and the last one can
					// pass MaxVal, e.g. start 100, step 2, maximum 103 gives 102 and 104; a MaxVal
					// at or below startIndex leaves the queue empty.
					BlockingQueue queue = new ArrayBlockingQueue<Integer>(MaxVal + 1);
					int i = startIndex;
					while(i < MaxVal){
						i = i + step;
						try {
							queue.put(i);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					curMapQueue.put(entry.getKey(), queue);
				}
			}
			iValueSequence = new IntervalDefaultGNValueSequence(step,params[3],maxStep,params[1],curMapList,curMapQueue);
		}else{
			// Only rules with more than eight fields load IP, RE_MASK and GROUP_NAME rows, grouped
			// by GROUP_NAME with null columns stored as empty strings.
			if(params.length > 8){
				String sqlOther = " SELECT   IP,  RE_MASK ,   GROUP_NAME   FROM "+tableName+"   WHERE DEVICENAME = '"+
								quoteLiteral(ne.getName())+"'"+ "\n"+
								"  AND "+groupC+" like '%"+devicePattern+"%'"+"\n";
				log.error("sqlOther-->>" + sqlOther);
				List<Map<String,?>> listOther = service.getLocalData(sqlOther,url);
				for(Map<String,?> map :listOther){
					if(MapIpCollection.containsKey(map.get("GROUP_NAME").toString())){
						List<Map<String,String>> curListOld = MapIpCollection.get(map.get("GROUP_NAME").toString());
						Map<String,String> curMap = new HashMap<String,String>();
						for (String keyCol : map.keySet()) {
							curMap.put(keyCol, map.get(keyCol) == null?"":map.get(keyCol).toString());
						}
						curListOld.add(curMap);
					}else{
						List<Map<String,String>> curList = new ArrayList<Map<String,String>>();
						Map<String,String> curMap = new HashMap<String,String>();
						for (String keyCol : map.keySet()) {
							curMap.put(keyCol, map.get(keyCol)  == null?"":map.get(keyCol).toString());
						}
						curList.add(curMap);
						MapIpCollection.put(map.get("GROUP_NAME").toString(), curList);
					}
				}
			}
			sql = "SELECT MAX(CAST("+nameIndexC+" AS INT)) MAXVALUE ,"
					+ groupC	
					+		" FROM " + tableName + 
					" WHERE DEVICENAME = '" + quoteLiteral(ne.getName()) + "'" +
					" GROUP BY "
					+ groupC + " having "+ groupC + " like "+"'%" + devicePattern +"%'   order by " + groupC;//过滤不需要的分组
			List<Map<String,?>> list = service.getLocalData(sql,url);
			for(Map<String,?> map :list){
				String groupValue = map.get(groupC).toString();
				String maxStr = map.get("MAXVALUE").toString();
				IValueSequence valueSequence = new DefaultGNValueSequence(maxStr,step,groupValue,params[3],maxStep,groupValue,params[1],params,MapIpCollection);
				sequences.put(groupValue, valueSequence);
			}
			// params[3] serves as the format length and params[1] as the template name; the same
			// sequences and IP maps are shared with the wrapper.
			iValueSequence = new AppointColumnGroupNoGNPrefixSequence(step,params[3],sequences,maxStep,params[1],MapIpCollection,params);
		}
		
		return iValueSequence;
	}
	
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	private Map<String,IInstructionParameter> getParamsMap(List<IInstructionParameter> instructionParams){
		Map<String,IInstructionParameter> result = new HashMap<String,IInstructionParameter>();
		for(IInstructionParameter param : instructionParams){
			result.put(param.getEnglishName(), param);
		}
		return result;
	}
}
