/*
 * Contract for building an IValueSequence for one instruction parameter, given the network
 * element, local table name, query URL and sibling parameters.
 */
package com.prilatia.para.process.sequence;

import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.List;

public interface ISequenceGenerator {
    IValueSequence createValueSequence(IInstructionParameter param, INeElement ne, String tableName, String url,List<IInstructionParameter> instructionParams);
}
