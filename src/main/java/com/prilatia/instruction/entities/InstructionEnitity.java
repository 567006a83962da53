/*
 * Holds one assembled output line. It carries the instruction text, its sequence, the check
 * result, the operation, the level, the line type, the sort field and a comment, together with its
 * check context. In the tests, head and foot lines come with an empty operation, result and sort
 * field.
 */
package com.prilatia.instruction.entities;

import com.prilatia.instruction.pojo.task.ICheckContext;

/**
 * 组装好的一条指令
 */
public class InstructionEnitity {
	private ICheckContext context;
	private String instruction;
	private int inssequence;
	private String checkResult;
	private String operateType;
	private String instrLevel;
	private String instrType;
	/**
	 * For a body line this is each sort parameter's priority joined by ● to its raw★formatted
	 * value, as in 1●c★"c". It is the check data's key when no parameter is sorted.
	 */
	private String sortField;
	private String comment;

	public InstructionEnitity(ICheckContext context, String instruction, int inssequence, String checkResult,
			String operateType, String instrLevel, String instrType, String sortField, String comment) {
		this.context = context;
		this.instruction = instruction;
		this.inssequence = inssequence;
		this.checkResult = checkResult;
		this.operateType = operateType;
		this.instrLevel = instrLevel;
		this.instrType = instrType;
		this.sortField = sortField;
		this.comment = comment;
	}

	public String getInstruction() {
		return instruction;
	}

	public int getInssequence() {
		return inssequence;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public String getOperateType() {
		return operateType;
	}

	public String getInstrLevel() {
		return instrLevel;
	}

	public String getInstrType() {
		return instrType;
	}

	public String getSortField() {
		return sortField;
	}

	public String getComment() {
		return comment;
	}
}
