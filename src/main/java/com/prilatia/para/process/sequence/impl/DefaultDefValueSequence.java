/*
 * Keeps a single integer counter held as a string: each getNextValue call parses init, adds step,
 * stores the sum back and returns it. The constructors only record settings. Group name, template
 * name, format length, prefix and max step are kept for the accessors and play no part in
 * computing the next value. main is a standalone check of the two-digit suffix increment that
 * DefaultGNValueSequence also uses.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDefValueSequence implements IValueSequence {

	private static final Logger log = LoggerFactory.getLogger(DefaultDefValueSequence.class);	
	
	private Map<String,IValueSequence> sequences=new HashMap<String, IValueSequence>();
	
	private Map<String,Map<String,IValueSequence>> groupNameInf=new HashMap<String, Map<String,IValueSequence>>();
	
	private String init="-1";
	private int step=0;
	private String prefix;
	private String formatLength="-1";
	private int maxStep=0;
	private String groupName;// 当前组名
	private String templateName;// 之前组名
	public DefaultDefValueSequence(String init,int step,String formatLength,int maxStep){
		this.init=init;
		this.step=step;
		this.formatLength=formatLength;
		this.maxStep=maxStep;
	}
	public DefaultDefValueSequence(String init,int step,String formatLength,int maxStep,String groupName,String templateName){
		this.init=init;
		this.step=step;
		this.formatLength=formatLength;
		this.maxStep=maxStep;
		this.groupName=groupName;
		this.templateName=templateName;
	}
	public DefaultDefValueSequence(String init,int step,String prefix,String formatLength,int maxStep,String groupName,String templateName){
		this.init=init;
		this.step=step;
		this.prefix=prefix;
		this.formatLength=formatLength;
		this.maxStep=maxStep;
		this.groupName=groupName;
		this.templateName=templateName;
	}
	/**
	 * For example, init "-1" with step 1 yields "0", then "1". init must parse as an int or
	 * NumberFormatException is thrown. Of the arguments only sequences is used, and it replaces
	 * the stored map. The method is synchronized so concurrent calls can't return the same value.
	 */
	@Override
	public synchronized String getNextValue(String nameIndex,Map<String,Map<String,IValueSequence>> groupInf,String groupName,Map<String, IValueSequence> sequences,ICheckData checkDataStd) {
		this.sequences=sequences;
		String result=String.valueOf(Integer.parseInt(init)+step);
		init=result;
		return result;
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
	 * With "99" the first character is not '0', so the suffix becomes 100 and "ss----inter_gn_100"
	 * is printed. A leading zero such as "05" would give "06" through %02d.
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
