/*
 * Produces a running number by adding step to the last issued value held in init, zero-padding it
 * by rules chosen from init, formatLength and defaultLength. Each call stores the unprefixed
 * result back into init, so a different padding branch can apply on the next call. prefix, when
 * set, is only put in front of the returned string.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultValueSequence implements IValueSequence{
	private static final Logger log = LoggerFactory.getLogger(DefaultValueSequence.class);
	
	private Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
	private Map<String, Map<String,IValueSequence>> groupNameInf = new HashMap<String, Map<String,IValueSequence>>();
	private String init = "-1";
	private int step = 0;
	private String prefix;
	private String formatLength="-1";
	
	private int maxStep = 0;
	
	private String groupName;
	/**
	 * Minimum width of the result; 0 turns this padding off. The five-argument constructor fills
	 * it from its defaultValue parameter.
	 */
	private int defaultLength =0;
	
	
	public DefaultValueSequence(String init,int step,String formatLength,int maxStep,int defaultValue){
		this.init = init;
		this.step = step;
		this.formatLength=formatLength;
		this.maxStep = maxStep;
		this.defaultLength=defaultValue;
	}
	
	public DefaultValueSequence(String init,int step,String prefix,String formatLength,int maxStep,int defaultLength){
		this.init = init;
		this.step = step;
		this.prefix = prefix;
		this.formatLength=formatLength;
		this.maxStep = maxStep;
		this.defaultLength = defaultLength;
	}

	@Override
	public synchronized String getNextValue(String name,Map<String, Map<String,IValueSequence>> groupInf,String groupName,Map<String,IValueSequence> sequences,ICheckData checkDataStd) {
		String result = null;
		// A "-" in init ignores init's value and returns step itself, padded to init's length
		// minus one: init "-001" with step 5 gives "005", which then sends the next call to the
		// leading-zero branch.
		if ( init.indexOf("-")>=0){//起始值为负
			result = String.format("%0"+(init.length()-1)+"d", this.step);  
		} else if ( init.indexOf("0")==0){//起始值为0
			result = String.valueOf(Integer.parseInt(init)+this.step);
			int len = init.length();
			result = String.format("%0"+len+"d",Integer.parseInt(result));
			
		} else if ( formatLength.indexOf("-")>=0){//负数起始
			result = String.format("%0"+(formatLength.length()-1)+"d", this.step);
		} else if ( formatLength.indexOf("0")==0){//0起始  
			if(formatLength.length()>init.length())  
				result = String.format("%0"+formatLength.length()+"d",(Integer.parseInt(init)+this.step));  
			else
				result = String.valueOf(Integer.parseInt(init)+this.step);
			
		} else {//正常起始值
			result = String.valueOf(Integer.parseInt(init) + step);
		}
		// Padding applies only when the result is shorter than defaultLength. Because of
		// Integer.parseInt, a non-numeric init throws NumberFormatException unless a "-" branch
		// was taken.
		if (this.defaultLength !=0){
			if (result.length()<this.defaultLength){
				result = String.format("%0"+this.defaultLength+"d",Integer.parseInt(result));
			}
		}
		// init keeps the value without prefix so the next parseInt still works.
		init = result;
		if(this.prefix != null){
			return this.prefix + result;
		}
		return result;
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
	
}
