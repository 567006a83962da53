/*
 * Routes each request to a per-group sub-sequence. The group name is looked up in groupInf to find
 * its detail key, a DefaultGNValueSequence is created and cached under that key on first use, and
 * the value comes from that sub-sequence. The cache is the map given to the constructor, so
 * entries added here are visible to whoever passed it in.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.Map;

public class IntervalAppointColumnGroupNoGNPrefixSequence implements IValueSequence{

	
	
	
	private Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
	
	
	
	private int step = 0;
	private String formatLength;
	
	private int maxStep = 0;
	
	private String groupName;
	
	private String templateName;
	
	public IntervalAppointColumnGroupNoGNPrefixSequence(int step,String formatLength,Map<String,IValueSequence> sequences,int maxStep,String templateName){
		this.step = step;
		this.maxStep = maxStep;
		this.formatLength=formatLength;
		this.sequences = sequences;
		this.templateName = templateName;
	}
	

	
	@Override
	public synchronized String getNextValue(String nameIndex, Map<String, Map<String,IValueSequence>> groupInf,String groupName,Map<String,IValueSequence> sequences,ICheckData checkDataStd) {

		// Stays empty when groupInf has no entry for groupName, and the sub-sequence is then
		// cached under the empty string.
		String auIncreateGroupName = "";
		if(groupInf.get(groupName) != null) {
			
			// The loop keeps the key seen last, so with several keys the result follows the map's
			// iteration order.
			for(String detailKey : groupInf.get(groupName).keySet()){
				auIncreateGroupName = detailKey;
			}
		}

			IValueSequence sequence = null;
			if(this.sequences.containsKey(auIncreateGroupName)) {
				sequence = this.sequences.get(auIncreateGroupName);
				
			} else {
				sequence = new DefaultGNValueSequence(this.formatLength,this.step,this.formatLength,this.maxStep,auIncreateGroupName,this.templateName);
				this.sequences.put(auIncreateGroupName, sequence);
			}
		
		// The sequences parameter is not read; the sub-sequence receives this.sequences and the
		// resolved key as its group name.
		return sequence.getNextValue(nameIndex,groupInf, auIncreateGroupName,this.sequences,checkDataStd);
		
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
		this.groupName = groupName;
	}

}
