package com.prilatia.instruction.pojo.solution;

import com.boco.soap.common.pojo.solution.IInstructionParameter;

import java.util.List;

/**
 * The instruction that a check data belongs to.
 */
public interface IInstruction {
	List<IInstructionParameter> getParams();
}
