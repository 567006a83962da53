/*
 * Issues indices by drawing candidates from a shared queue and skipping those already taken by the
 * rows of curlist, whose NO_INDEX values are compared in order. Matching rows are removed from
 * curlist; once it is empty, the sequence adds step to the last value instead. The list and the
 * queue are both consumed in place, so callers sharing them see the effect.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntervalDefValueSequence implements IValueSequence{
	private static final Logger log = LoggerFactory.getLogger(IntervalDefValueSequence.class);
	
	private Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
	private Map<String, Map<String,IValueSequence>> groupNameInf = new HashMap<String, Map<String,IValueSequence>>();
	private String init = "0";
	private int step = 0;
	private String prefix;
	private String formatLength = "-1";
	
	private int maxStep = 0;
	
	private String groupName;
	private String templateName;
	List<Map<String,?>> curlist;

	/**
	 * Read with poll, which does not wait; an empty queue yields null and the following toString
	 * throws.
	 */
	private BlockingQueue indexQueue;
	public IntervalDefValueSequence(int step, String formatLength,
			int maxStep, List<Map<String,?>> curList, BlockingQueue indexQueue) {
		super();
		this.step = step;
		this.formatLength = formatLength;
		this.maxStep = maxStep;
		this.curlist = curList;
		this.indexQueue = indexQueue;
	}






	@Override
	public synchronized String getNextValue(String nameIndex,
			Map<String, Map<String, IValueSequence>> groupInf, String groupName,
			Map<String, IValueSequence> sequences, ICheckData checkDataStd) {
		
		this.sequences = sequences;
		 int initVal = 0;
		// Each row pulls one value from the queue, and a mismatching value is returned, not put
		// back. Example with rows 1, 2, 5, queue 1, 2, 3, 4, 5 and step 1: the first call removes
		// rows 1 and 2 and returns "3", the second returns "4", and the third removes row 5, sets
		// init to "5" and returns "6".
		Iterator<Map<String,?>> iter = curlist.iterator();
		while (iter.hasNext()) {
		    Map<String,?> map = iter.next();
		     int val = Integer.parseInt(indexQueue.poll().toString());
			 int compareVal = Integer.parseInt(map.get("NO_INDEX").toString());
			 initVal = val;
			 if(val != compareVal){
				 break;
			 }else{
				 iter.remove();
				 init = initVal+"";
			 }
			
			 
		   }
		 
		 String result = "";
		  // With no rows left, the queue is not touched and the result is init plus step.
		  if(curlist.size()==0){
		     result = String.valueOf(Integer.parseInt(init) + step);
		  }else{
			   result = String.valueOf(initVal);
		  }
		 
		init = result;
		 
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

	/**
	 * Demonstrates Iterator.remove: prints "123" and "234", removes "234", then prints "123".
	 */
	public static void main(String[] args) {
		List<String> ss = new ArrayList<String>();
		ss.add("123");
		ss.add("234");
		
		Iterator<String> iter = ss.iterator();
		while (iter.hasNext()) {
		     String s = iter.next();
			System.out.println(s);
			if(!s.equals("123")){
				iter.remove();
			}
		   }
		
		System.out.println(ss.get(0));
		
		}
}
