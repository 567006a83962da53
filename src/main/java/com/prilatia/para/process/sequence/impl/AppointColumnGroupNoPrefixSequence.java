/*
 * Hands out indexes that strictly increase across all names, and repeats the same index for
 * requests that share a rule name. The rule name is the English value of the check-data item whose
 * parameter name equals defGroupName. A known rule returns its cached index. Otherwise a per-name
 * DefaultValueSequence is advanced until it passes the last index issued, and that index is then
 * recorded and cached.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.checkdata.IDataItem;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointColumnGroupNoPrefixSequence implements IValueSequence {
	
	
	private Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
	
	private int step = 0;
	
	private String formatLength;
	
	private int maxStep = 0;
	
	private String groupName;
	private int defaultValue = 0;
	private String defGroupName = "";
	/**
	 * Maps each rule name to the index first issued for it; never cleared, so a rule keeps its
	 * index for this object's lifetime.
	 */
	private Map<String,String> ruleMap = new HashMap<String,String>();
	
	/**
	 * 最近一次分配的序号，后续分配的序号必须大于它。
	 */
	private int synGroupIndex = 0;
	
	/**
	 * Leaves defGroupName empty, so a rule name is found only if some item's parameter name is the
	 * empty string.
	 */
	public AppointColumnGroupNoPrefixSequence(int step ,String formatLength ,Map<String,IValueSequence> sequences , int maxStep, int defaultValue) {
		this.step = step;
		this.maxStep  = maxStep;
		this.formatLength = formatLength;
		this.sequences = sequences;
		this.defaultValue = defaultValue;
	}
	
	public AppointColumnGroupNoPrefixSequence(int step ,String formatLength ,Map<String,IValueSequence> sequences , int maxStep, int defaultValue, String defGroupName) {
		this.step = step;
		this.maxStep  = maxStep;
		this.formatLength = formatLength;
		this.sequences = sequences;
		this.defaultValue = defaultValue;
		this.defGroupName = defGroupName;
	}



	@Override
	public synchronized  String getNextValue(String name, Map<String, Map<String, IValueSequence>> groupInf,String groupName ,Map<String,IValueSequence> newSequences, ICheckData checkDataStd) {
		List<IDataItem> items = checkDataStd.getData().getItems();
		String ruleName = "";
		for (IDataItem i : items) {
			if(i.getParamName().equals(defGroupName)){
				ruleName = i.getEnglishValue();
				break;
			}
			
		}
		
		// An empty rule name never hits the cache, so requests without the rule parameter always
		// get a new index.
		if(!ruleName.equals("")&&ruleMap.containsKey(ruleName)){
			return ruleMap.get(ruleName); //同一规则
		}
		
		IValueSequence sequence = null;
		if(sequences.containsKey(name)){
			sequence = sequences.get(name);
		}else{
			// A name with no seeded child gets a new DefaultValueSequence built from this object's
			// settings and stored for reuse.
			sequence = new DefaultValueSequence(formatLength, step,"0",maxStep,defaultValue);
			sequences.put(name, sequence);
		}
		String index = sequence.getNextValue("", groupInf,groupName,sequences,checkDataStd);
		// Skips values until one exceeds synGroupIndex: if the last index issued was 5 and this
		// child yields 1, 2, 3 and so on, it is advanced until it returns 6 or more.
		while (synGroupIndex>=Integer.parseInt(index)) {
			index = sequence.getNextValue("", groupInf,groupName,sequences,checkDataStd);
		}
		synGroupIndex = Integer.parseInt(index);
		ruleMap.put(ruleName, synGroupIndex + "");
		
		return index;
		
	}
	public int getMaxStep() {
		return maxStep;
	}
	public Map<String, IValueSequence> getSequences() {
		return sequences;
	}
	public int getStep() {
		return step;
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
		return null;
	}

	public String getPrefix() {
		return null;
	}

	@Override
	public void setInit(String init) {
		
	}

	public void setPrefix(String prefix) {
	
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		
	}
}
