/*
 * Per-group dispatcher like AppointColumnGroupNoDefPrefixSequence, but each new child is a
 * DefaultGNValueSequence that also receives the IP collection map and the raw comma-split
 * parameter array. getNextValue derives a group key from groupInf, finds or creates the child for
 * it in the sequences map, and delegates to it. AppointColumnGroupNoPrefixGNSequenceGeneratorImpl
 * passes in children already seeded from table maxima, so only groups it did not see are created
 * here.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppointColumnGroupNoGNPrefixSequence implements IValueSequence {
    private final Logger logger = LoggerFactory.getLogger(AppointColumnGroupNoGNPrefixSequence.class);

	private Map<String, IValueSequence> sequences = new HashMap<String, IValueSequence>();

	private int step = 0;

	private String formatLength;

	private int maxStep = 0;

	private String groupName;
	private String templateName;
	private String[] params = new String[]{};
	/**
	 * Rows grouped by GROUP_NAME, built by the GN generator from an IP, RE_MASK and GROUP_NAME
	 * query; the same map reference is handed to every child created here.
	 */
	private Map<String,List<Map<String,String>>> MapIpCollection = new HashMap<String,List<Map<String,String>>>();

	public AppointColumnGroupNoGNPrefixSequence(int step, String formatLength, Map<String, IValueSequence> sequences,
			int maxStep, String templateName,Map<String,List<Map<String,String>>> MapIpCollection,String[] params) {
		this.step = step;
		this.maxStep = maxStep;
		this.formatLength = formatLength;
		this.sequences = sequences;
		this.templateName = templateName;
		this.MapIpCollection = MapIpCollection;
		this.params = params;
	}

	@Override
	public synchronized String getNextValue(String nameIndex, Map<String, Map<String, IValueSequence>> groupInf,
			String groupName, Map<String, IValueSequence> newSequences, ICheckData checkDataStd) {
		
		String auIncreateGroupName = "";
		// A missing inner map leaves the empty key; otherwise the last key iterated wins.
		if (groupInf.get(groupName) != null) {
			for (String detailKey : groupInf.get(groupName).keySet()) {
				auIncreateGroupName = detailKey;
			}
		}

		IValueSequence sequence = null;
		if (sequences.containsKey(auIncreateGroupName)) {
			sequence = sequences.get(auIncreateGroupName);
		} else {
			sequence = new DefaultGNValueSequence(formatLength, step, formatLength, maxStep, auIncreateGroupName,
					templateName,MapIpCollection,params);
			sequences.put(auIncreateGroupName, sequence);
		}
		// The child gets the resolved key rather than the caller's groupName, plus this object's
		// map instead of newSequences.
		return sequence.getNextValue(nameIndex, groupInf, auIncreateGroupName, sequences, checkDataStd);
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
		this.groupName = groupName;

	}
}
