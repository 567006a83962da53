/*
 * Routes each value request to a per-group child sequence, creating a DefaultDefValueSequence the
 * first time a group key is seen. The group key comes from the inner map that groupInf holds under
 * the caller's groupName. The child then receives that key and this object's sequences map. Step,
 * format length, maximum step and template name are fixed at construction and handed to every
 * child.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.HashMap;
import java.util.Map;

public class AppointColumnGroupNoDefPrefixSequence implements IValueSequence {

	/**
	 * Children keyed by group key; the constructor replaces this default with the caller's map, so
	 * children created here are visible to anyone else holding that map.
	 */
	private Map<String, IValueSequence> sequences = new HashMap<String, IValueSequence>();

	private int step = 0;

	private String formatLength;

	private int maxStep = 0;

	private String groupName;
	private String templateName;

	public AppointColumnGroupNoDefPrefixSequence(int step, String formatLength, Map<String, IValueSequence> sequences,
			int maxStep, String templateName) {
		this.step = step;
		this.maxStep = maxStep;
		this.formatLength = formatLength;
		this.sequences = sequences;
		this.templateName = templateName;
	}

	@Override
	public synchronized String getNextValue(String name, Map<String, Map<String, IValueSequence>> groupInf,
			String groupName, Map<String, IValueSequence> newSequences, ICheckData checkDataStd) {
		// With no inner map the key stays empty, so all such requests share one child under the
		// empty-string key.
		String auIncreateGroupName = "";
		if (groupInf.get(groupName) != null) {
			// Only the last key in the inner map's iteration order survives; a single-entry map
			// gives its one key.
			for (String detailKey : groupInf.get(groupName).keySet()) {
				auIncreateGroupName = detailKey;
			}
		}

		IValueSequence sequence = null;
		if (sequences.containsKey(auIncreateGroupName)) {
			sequence = sequences.get(auIncreateGroupName);
		} else {
			sequence = new DefaultDefValueSequence(formatLength, step, formatLength, maxStep, auIncreateGroupName,templateName);
			sequences.put(auIncreateGroupName, sequence);
		}

		return sequence.getNextValue(name, groupInf, auIncreateGroupName, sequences, checkDataStd);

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
