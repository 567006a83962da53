/*
 * Counts values within named groups and moves on to the next-numbered group, for example from
 * inter_gn_05 to inter_gn_06, once a group's counter reaches maxStep. getNextValue first adopts
 * the caller's sequence and group maps. With more than eight params it runs getNextGroupNameGN,
 * which also skips a group when isIpAndRange finds the item's values already listed for it, and
 * returns "index,group". Otherwise getNextGroupName rotates the template's current group if
 * needed, and then this object's init advances by step. Each newly started group gets its own
 * DefaultGNValueSequence registered in the shared sequence map.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.checkdata.IDataItem;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultGNValueSequence implements IValueSequence {

	private static final Logger log = LoggerFactory.getLogger(DefaultGNValueSequence.class);	
	
	private Map<String,IValueSequence> sequences=new HashMap<String, IValueSequence>();
	
	private Map<String,Map<String,IValueSequence>> groupNameInf=new HashMap<String, Map<String,IValueSequence>>();
	
	private String init="-1";
	private int step=0;
	private String prefix;
	private String formatLength="-1";
	private int maxStep=0;
	private String groupName;// 当前组名
	private String templateName;// 之前组名
	//rt信息
	private Map<String,List<Map<String,String>>> MapIpCollection = new HashMap<String,List<Map<String,String>>>();
	/**
	 * Empty by default, and only the constructors that take params set it. getNextValue takes the
	 * GN path only when params has more than eight entries, because isIpAndRange reads params[7]
	 * and params[8].
	 */
	private String [] params = new String[0]; 
	
	public DefaultGNValueSequence(String init,int step,String formatLength,int maxStep,String groupName,String templateName,Map<String,List<Map<String,String>>> MapIpCollection,String [] params){
		this.init=init;
		this.step=step;
		this.formatLength=formatLength;
		this.maxStep=maxStep;
		this.groupName=groupName;
		this.templateName=templateName;
		this.MapIpCollection=MapIpCollection;
		this.params=params;
	}
	/**
	 * Instances made here keep the empty params, so their getNextValue always takes the plain
	 * counting path.
	 */
	public DefaultGNValueSequence(String init,int step,String formatLength,int maxStep,String groupName,String templateName){
		this.init=init;
		this.step=step;
		this.formatLength=formatLength;
		this.maxStep=maxStep;
		this.groupName=groupName;
		this.templateName=templateName;
	}
	public DefaultGNValueSequence(String init,int step,String prefix,String formatLength,int maxStep,String groupName,String templateName,String[] params,Map<String,List<Map<String,String>>> MapIpCollection){
		this.init=init;
		this.step=step;
		this.prefix=prefix;
		this.formatLength=formatLength;
		this.maxStep=maxStep;
		this.groupName=groupName;
		this.templateName=templateName;
		this.params=params;
		this.MapIpCollection=MapIpCollection;
	}
	@Override
	public synchronized String getNextValue(String nameIndex,Map<String,Map<String,IValueSequence>> groupInf,String groupName,Map<String, IValueSequence> sequences,ICheckData checkDataStd) {
		// The caller's maps replace the fields on every call, so groups and counters added by the
		// helpers land in the caller's maps.
		this.sequences=sequences;
		groupNameInf = groupInf;
		if(params.length > 8){
			Map <String ,String> mapRes = new HashMap<String ,String>();
			getNextGroupNameGN(groupName,nameIndex,checkDataStd,mapRes);
			String resIndex = mapRes.get("resIndex");
			String resGroupName = mapRes.get("resGroup");
			return resIndex + "," +resGroupName;
		}else{
			// getNextGroupName may reset init to formatLength when it starts a new group; the step
			// is then added here. Example: with maxStep 10, init "10", step 1 and formatLength
			// "0", a new group is started, init becomes "0" and "1" is returned.
			getNextGroupName(groupName,nameIndex,checkDataStd);
			String result=String.valueOf(Integer.parseInt(init)+step);
			init=result;
			return result;
		}
	}

	/**
	 * Acts only while init is at least maxStep. groupInf must hold templateName. The current group
	 * name in that map is replaced by the next-numbered one.
	 */
	private Map<String, Map<String, IValueSequence>> getNextGroupName(String groupName,String nameIndex,ICheckData checkDataStd) {
		IValueSequence sequence;
		// init must parse as an int. The recursive call at the end repeats the rotation until init
		// falls below maxStep.
		int initValue = Integer.valueOf(init);
		if(initValue >= maxStep){
			Map<String, IValueSequence> groupValueMap = groupNameInf.get(templateName);
			sequence = null;
			// the first key of the group map is the current group name
			String oldGroupName="";
			Iterator<String> iterator = groupValueMap.keySet().iterator();
			if (iterator.hasNext()) {
				oldGroupName = iterator.next();
			}
			
				// The last nameIndex.length() characters are the number and the rest is the
				// prefix, so the first key must be at least that long. For example, "inter_gn_05"
				// with a two-character nameIndex splits into "inter_gn_" and "05".
				String newGroupKeyValue = oldGroupName.substring(0, oldGroupName.length()-nameIndex.length()); //inter_gn_
				String nameIndexOld = oldGroupName.substring(oldGroupName.length()-nameIndex.length(),oldGroupName.length());
				
				String newNameIndex = "";
				// A leading zero keeps two digits: "05" gives "06" and "09" gives "10". Without
				// one, "12" gives "13" and "99" gives "100", one character longer than nameIndex.
				if(nameIndexOld.indexOf("0") == 0){
					nameIndexOld=String.valueOf(Integer.valueOf(nameIndexOld).intValue()+1);
					newNameIndex = String.format("%02d", Integer.valueOf(nameIndexOld));
					
				}else{
					newNameIndex = String.valueOf(Integer.valueOf(nameIndexOld).intValue()+1);
				}
				
				String nextGroupName = newGroupKeyValue+ newNameIndex;
				// A group that is already registered resumes. Its init becomes this object's init,
				// its own init moves one step ahead, and it replaces the old group in the
				// template's map.
				if(sequences.containsKey(nextGroupName)){
					nameIndex = nextGroupName.substring(nextGroupName.length()-nameIndex.length(), nextGroupName.length());
					sequence=sequences.get(nextGroupName);
					groupValueMap.remove(oldGroupName);
					init=sequence.getInit();
					sequence.setInit((Integer.valueOf(init)+step)+"");
					groupValueMap.put(nextGroupName, sequence);
				} else {
					// sequence is still null at both puts, so the new group name is mapped to null
					// in the template's map. This object restarts from formatLength, which must
					// parse as an int, while the registered new sequence starts one step past it.
					groupValueMap.remove(oldGroupName);
					groupValueMap.put(nextGroupName, null);
					groupValueMap.put(nextGroupName, sequence);
					
					init=formatLength;
					String newInit=String.valueOf(Integer.parseInt(formatLength)+step);
					sequence=new DefaultGNValueSequence(newInit,step,formatLength, maxStep, nextGroupName,templateName);
					sequences.put(nextGroupName, sequence);
				}
			
				// Called with templateName as the group name. The method reads only init, maxStep,
				// nameIndex and the template's map, so it repeats the rotation until init is below
				// maxStep.
				getNextGroupName(templateName,nameIndex,checkDataStd);
		} 
		return groupNameInf;
	}

	private void getNextGroupNameGN(String groupName,String nameIndex,ICheckData checkDataStd,Map<String, String> mapRes) {
		IValueSequence sequence;
		
		String currentIndex="initIndex";
		String currentGroupName="initGroup";
		
		// The starting value comes from the group's own registered counter if there is one, and
		// from this object's init otherwise.
		int initValue = 0;
		if(sequences.containsKey(groupName)){
			sequence = sequences.get(groupName);
			initValue = Integer.valueOf(sequence.getInit());
		}else{
			initValue = Integer.valueOf(init);
		}
		
		// A group whose list already holds the item's values is treated like a full group and
		// skipped.
		boolean ipFlag = isIpAndRange(checkDataStd,groupName);
		if(!ipFlag && initValue < maxStep){
			currentIndex = String.valueOf(Integer.parseInt(init)+step);
			currentGroupName = groupName;
			// For a registered group, its counter advances by step and the new value is returned.
			// For an unregistered group, a counter is registered at formatLength plus step and
			// that value is returned; for example, formatLength "0" with step 1 gives "1".
			if(sequences.containsKey(groupName)){
				sequence = sequences.get(groupName);
				
				String currentInit = Integer.valueOf(sequence.getInit())+step+"";
				sequence.setInit(currentInit);
				mapRes.put("resIndex", currentInit);
				mapRes.put("resGroup", currentGroupName);
			}else{
				
				String newInit=String.valueOf(Integer.parseInt(formatLength)+step);
				sequence = new DefaultGNValueSequence(newInit,step,formatLength, maxStep, groupName,templateName);
				sequences.put(groupName, sequence);
				mapRes.put("resIndex", newInit);
				mapRes.put("resGroup", groupName);
			}
		}else{
			sequence = null;
			// Uses the same suffix split and increment as getNextGroupName: "inter_gn_01" with
			// nameIndex "01" gives "inter_gn_02".
			String newGroupKeyValue = groupName.substring(0, groupName.length()-nameIndex.length()); //inter_gn_
			String nameIndexOld = groupName.substring(groupName.length()-nameIndex.length(),groupName.length());
			String newNameIndex = "";
			if(nameIndexOld.indexOf("0") == 0){
				nameIndexOld=String.valueOf(Integer.valueOf(nameIndexOld).intValue()+1);
				newNameIndex = String.format("%02d", Integer.valueOf(nameIndexOld));
				
			}else{
				newNameIndex = String.valueOf(Integer.valueOf(nameIndexOld).intValue()+1);
			}
			String nextGroupName = newGroupKeyValue+ newNameIndex;
			
			// A new group is registered at formatLength itself rather than one step past it, so
			// the recursive call below advances it. These mapRes entries are overwritten whenever
			// the recursion ends in the first branch.
			if(!sequences.containsKey(nextGroupName)){
				sequence = new DefaultGNValueSequence(formatLength,step,formatLength, maxStep, nextGroupName,templateName);
				sequences.put(nextGroupName, sequence);
				
				mapRes.put("resIndex", formatLength);
				mapRes.put("resGroup", nextGroupName);
			}
			// Recursion walks through successive groups until it reaches one below maxStep with no
			// matching entry. Example: maxStep 10, "inter_gn_01" at 10, step 1 and formatLength
			// "0" create inter_gn_02 at 0, and getNextValue returns "1,inter_gn_02".
			getNextGroupNameGN(nextGroupName,nameIndex,checkDataStd,mapRes);
			
		} 
	}
	
	public int getMaxStep() {
		return maxStep;
	}
	public Map<String,IValueSequence> getSequences() {
		return sequences;
	}
	public int getStep() {
		return step;
	}
	public void setMaxStep(int maxStep) {
		this.maxStep = maxStep;
	}
	public void setSequences(Map<String,IValueSequence> sequences) {
		this.sequences = sequences;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public String getInit() {
		return init;
	}

	public String getPrefix() {
		return prefix;
	}
	public void setInit(String init) {
		this.init = init;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * Takes the value of the item named by params[7] into ipStr and of the item named by params[8]
	 * into ipRange; a later matching item overwrites an earlier one, and a missing item leaves "".
	 * The result is true when any map listed for the group holds both values, and a group with no
	 * list gives false.
	 */
	private boolean isIpAndRange(ICheckData checkDataStd, String newGroupName) {
		List<IDataItem> items = checkDataStd.getData().getItems();
		String ipStr = "";
		String ipRange = "";
		boolean ipFlag = false;
		for(IDataItem idataItem : items){
			if(idataItem.getParam().getParamName().equals(params[7])){
				ipStr = idataItem.getEnglishValue();
			}else if(idataItem.getParam().getParamName().equals(params[8])){
				ipRange = idataItem.getEnglishValue(); //24
			}
		}
		if(MapIpCollection.containsKey(newGroupName)){
			List<Map<String, String>> groupList = MapIpCollection.get(newGroupName);
			for(Map<String, String> map : groupList){
				if(map.containsValue(ipStr) && map.containsValue(ipRange)){
					ipFlag = true;
				}
			}
		}
		return ipFlag;
	}
	
	/**
	 * Prints "ss----inter_gn_100", because "99" has no leading zero and is simply incremented.
	 */
	public static void main(String[] args) { 
		String nameIndex="99";
		String groupNamePre= "inter_gn_";
		if(nameIndex.indexOf("0") == 0){
			nameIndex=String.valueOf(Integer.valueOf(nameIndex).intValue()+1);
		    nameIndex = String.format("%02d", Integer.valueOf(nameIndex));
		}else{
			nameIndex=String.valueOf(Integer.valueOf(nameIndex).intValue()+1);
		}
		 System.out.println("ss----"+groupNamePre+nameIndex);
	}
}
