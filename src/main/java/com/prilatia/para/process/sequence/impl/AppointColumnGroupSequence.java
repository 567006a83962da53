/*
 * Hands out next values per name, keeping one counter per name in the map passed in by the
 * generator that built it. getNextValue looks up or lazily creates the name's DefaultValueSequence
 * and delegates to it. step, formatLength, maxStep and defaultLength only matter when a new
 * per-name counter has to be created.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.Map;

public class AppointColumnGroupSequence implements IValueSequence {
	private Map<String,IValueSequence> sequences=new HashMap<String,IValueSequence>();
	private int step=0;
	private String formatLength;
	private int maxStep=0;
	private String init="-1";
	private String prefix;
	private int defaultLength = 0;
	
	public String getGroupName() {
		return null;
	}


	public void setGroupName(String groupName) {
	}


	public AppointColumnGroupSequence(int step,String formatLength,Map<String,IValueSequence> sequences,int maxStep, int defaultLength) {
		this.step = step;
		this.maxStep=maxStep;
		this.formatLength = formatLength;
		// The caller's map reference is stored, so counters added in getNextValue also appear in
		// that map.
		this.sequences = sequences;
		this.defaultLength = defaultLength;
	}

	/**
	 * Synchronized, so two callers can't both create a counter for the same unseen name. The
	 * newSequences argument is not used; this object's own map is passed to the delegate instead.
	 */
	@Override
	public synchronized String getNextValue(String name,Map<String,Map<String,IValueSequence>> groupInf,String groupName,Map<String, IValueSequence> newSequences,ICheckData checkDataStd) {
		IValueSequence sequence=null;
		if(sequences.containsKey(name)){
			sequence=sequences.get(name);
		}else{
			sequence=new DefaultValueSequence(formatLength, step, name,"0", maxStep, defaultLength);
			sequences.put(name, sequence);
		}
		return sequence.getNextValue("", groupInf, groupName, sequences,checkDataStd);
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
	
}
