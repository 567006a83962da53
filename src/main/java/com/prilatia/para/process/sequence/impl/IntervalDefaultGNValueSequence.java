/*
 * Issues numbers within a named group and moves to the next group name once init reaches maxStep.
 * The caller's groupInf and sequences maps are adopted on every call; the map under templateName
 * holds the current group name as its first key, and modifyGroupName rewrites that key in place.
 * Values either skip past taken ones, using the list in curMapList and the queue in queueMap, or
 * count on from init by step. A rename drops that group's list and queue and restarts init from
 * formatLength.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntervalDefaultGNValueSequence implements IValueSequence{
	private static final Logger log = LoggerFactory.getLogger(IntervalDefaultGNValueSequence.class);

	private Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
	private Map<String, Map<String,IValueSequence>> groupNameInf = new HashMap<String, Map<String,IValueSequence>>();
	private String init = "-1";
	private int step = 0;
	private String prefix;
	private String formatLength = "-1";
	
	private int maxStep = 0;
	
	private String groupName;
	private String templateName;
	/**
	 * Group name to numeric strings already taken; lists shrink as matching entries are removed.
	 */
	private Map<String,List<String>> curMapList = new HashMap<String,List<String>>();
private Map<String,Queue> queueMap = new HashMap<String,Queue>();
	/**
	 * Leaves curMapList and queueMap empty, so getNextValue counts on from init.
	 */
	public IntervalDefaultGNValueSequence(String init, int step,String formatLength,int maxStep,String groupName,String templateName){
		this.init = init;
		this.step = step;
		this.formatLength=formatLength;
		this.maxStep = maxStep;
		this.groupName = groupName;
		this.templateName = templateName;
	}
	/**
	 * init keeps its default "-1" here, so with an empty curMapList the first value is step - 1.
	 */
	public IntervalDefaultGNValueSequence(int step, String formatLength,int maxStep,String templateName,Map<String,List<String>> curMapList,Map<String,Queue> queueMap){
		this.step = step;
		this.formatLength=formatLength;
		this.maxStep = maxStep;
		this.groupName = groupName;
		this.templateName = templateName;
		this.curMapList = curMapList;
		this.queueMap = queueMap;
	}
	
	@Override
	public synchronized String getNextValue(String nameIndex, Map<String, Map<String,IValueSequence>> groupInf,String groupName,Map<String,IValueSequence> sequences,ICheckData checkDataStd) {
		// Both maps are replaced before the maxStep check because modifyGroupName reads
		// groupNameInf.
		this.sequences = sequences;
		this.groupNameInf = groupInf;
		String result = "";
		
		// The rename precedes the value, so this call's value belongs to the new group. Example:
		// init "99", maxStep 99, formatLength "0", step 1 and an empty curMapList give a bumped
		// group key and the value "1".
		if(Integer.parseInt(init) >= maxStep ) {
			modifyGroupName(nameIndex);
		}
	
		if(curMapList.size()>0){
			Iterator<Map.Entry<String,List<String>>> entryIterator = curMapList.entrySet().iterator();

			// Only the entry iterated first is consulted; once its list is empty it stays in the
			// map, so later calls count on from init by step until modifyGroupName removes it.
			if (entryIterator.hasNext()) {
				Map.Entry<String,List<String>> item = entryIterator.next();

				List<String> curlist = item.getValue();
				 int initVal = 0;
				Iterator iter = curlist.iterator();
				while (iter.hasNext()) {
					int compareVal = Integer.parseInt(iter.next().toString());
					// Needs a queue under the same key; a missing queue or an empty one, where
					// poll returns null, throws. A mismatching polled value is returned, not put
					// back.
					int val = Integer.parseInt(queueMap.get(item.getKey()).poll().toString());
					initVal = val;
					if(val != compareVal){
						break;
					}else{
						iter.remove();
						init = initVal+"";
					}

				}
				// Example with list ["2"], queue 1, 2 and step 1: the first call returns "1"; the
				// second matches "2", removes it and returns "3".
				if(curlist.size()==0){
					result = String.valueOf(Integer.parseInt(init) + step);
				}else{
					result = String.valueOf(initVal);
				}
				init = result;

			}
		}else{
			 result = String.valueOf(Integer.parseInt(init) + step);
			init = result;
		}
 
		return result;
	}
	/**
	 * Renames the first key in groupNameInf's map for templateName by bumping its trailing
	 * nameIndex.length() characters. Only the length of nameIndex is used, so that key must be at
	 * least that long. The map belongs to the caller, so the rename is visible there.
	 */
	private void modifyGroupName(String nameIndex) {
		Map<String, IValueSequence> groupValueMap = this.groupNameInf.get(this.templateName);
		String oldGroupName = "";
		
		Iterator<String> keyIterator = groupValueMap.keySet().iterator();
		if(keyIterator.hasNext()){
			oldGroupName = keyIterator.next();
		}
		// Example: key "inter_gn_05" with a two-character nameIndex splits into "inter_gn_" and
		// "05". An empty map leaves oldGroupName empty, and the negative end index throws.
		String newGroupKeyValue = oldGroupName.substring(0, oldGroupName.length() - nameIndex.length());
		String nameIndexOld = oldGroupName.substring(oldGroupName.length() - nameIndex.length(),oldGroupName.length());
		String newNameIndex = "";
		// "%02d" keeps a leading zero, so "05" becomes "06" and "09" becomes "10"; this width is
		// two whatever nameIndex's length. Without a leading zero, "12" becomes "13".
		if(nameIndexOld.indexOf("0") == 0){
			nameIndexOld =String.valueOf( Integer.valueOf(nameIndexOld) + 1);
			newNameIndex = String.format("%02d", Integer.valueOf(nameIndexOld));
		}else{
			newNameIndex = String.valueOf(Integer.valueOf(nameIndexOld) + 1);
		}
		
		String nextGroupName = newGroupKeyValue + newNameIndex  ;

		groupValueMap.remove(oldGroupName);
		groupValueMap.put(nextGroupName, null);
		if(curMapList.containsKey(oldGroupName)){
			curMapList.remove(oldGroupName);
		}
		if(queueMap.containsKey(oldGroupName)){
			queueMap.remove(oldGroupName);
		}
		// formatLength becomes init, so it must parse as an integer on the next call.
		init = formatLength;
		
		
	}
	/**
	 * Rename that also reuses sequences: if this.sequences holds one under the next name, its init
	 * is taken over and advanced by step on the stored sequence. Otherwise the name maps to null,
	 * init resets to formatLength and a new sequence starting at formatLength + step is
	 * registered. It then calls itself with the possibly updated nameIndex, repeating while init
	 * stays at or above maxStep, and returns groupNameInf.
	 */
	private Map<String, Map<String,IValueSequence>> getNextGroupName(String groupName,String nameIndex){
		int initValue = Integer.valueOf(init);
		if(initValue >= this.maxStep) {
			Map<String, IValueSequence> groupValueMap = this.groupNameInf.get(this.templateName);
			IValueSequence sequence = null;
			String oldGroupName = "";
			
			Iterator<String> keyIterator = groupValueMap.keySet().iterator();
			if(keyIterator.hasNext()){
				oldGroupName = keyIterator.next();
			}
			String newGroupKeyValue = oldGroupName.substring(0, oldGroupName.length() - nameIndex.length());
			String nameIndexOld = oldGroupName.substring(oldGroupName.length() - nameIndex.length(),oldGroupName.length());
			String newNameIndex = "";
			if(nameIndexOld.indexOf("0") == 0){
				nameIndexOld =String.valueOf( Integer.valueOf(nameIndexOld) + 1);
				newNameIndex = String.format("%02d", Integer.valueOf(nameIndexOld));
			}else{
				newNameIndex = String.valueOf(Integer.valueOf(nameIndexOld) + 1);
			}
			
			
			String nextGroupName = newGroupKeyValue + newNameIndex  ;
			
			if(this.sequences.containsKey(nextGroupName)) {
				
				nameIndex = nextGroupName.substring(nextGroupName.length()-nameIndex.length(),nextGroupName.length());
				sequence = this.sequences.get(nextGroupName);
				groupValueMap.remove(oldGroupName);
				init = sequence.getInit();
				sequence.setInit(Integer.valueOf(init)+step+"");
				groupValueMap.put(nextGroupName, sequence);
			} else {
				groupValueMap.remove(oldGroupName);
				groupValueMap.put(nextGroupName, null);
				groupValueMap.put(nextGroupName, sequence);
				
				
				init = formatLength;
				
				String newInit = String.valueOf(Integer.parseInt(formatLength) + this.step);
				sequence = new IntervalDefaultGNValueSequence(newInit,this.step,this.formatLength,this.maxStep,nextGroupName,this.templateName);
				this.sequences.put(nextGroupName, sequence);
			}
			
			getNextGroupName(this.templateName,nameIndex);
		}
		
		
		return this.groupNameInf;
		
	}
	public int getMaxStep() {
		return this.maxStep;
	}

	public Map<String, IValueSequence> getSequences() {
		return this.sequences;
	}

	public int getStep() {
		return this.step;
	}

	public void setMaxStep(int maxStep) {
		this.maxStep = maxStep;
	}

	public void setSequences(Map<String, IValueSequence> sequences) {
		this.sequences = sequences;
	}

	public void setStep(int step) {
		this.step = step;
	}

	@Override
	public String getInit() {
		return this.init;
	}

	public String getPrefix() {
		return this.prefix;
	}

	@Override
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
 * Traces the index bump for "99": no leading zero, so it prints "ss----inter_gn_100".
 */
public static void main(String[] args) {
		
		String nameIndex = "99";
		String groupNamePre = "inter_gn_";
		
		
		if(nameIndex.indexOf("0") == 0){
			nameIndex =String.valueOf( Integer.valueOf(nameIndex) + 1);
			nameIndex = String.format("%02d", Integer.valueOf(nameIndex));
		}else{
			nameIndex = String.valueOf(Integer.valueOf(nameIndex) + 1);
		}
		System.out.println("ss----"+groupNamePre + nameIndex  );
		
	}
	
	
}
