/*
 * Declares one operation that builds a map of script values from instruction parameters and check
 * data.
 */
package com.prilatia.para.process.templateparser;

import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.checkdata.ICheckData;

import java.util.List;
import java.util.Map;

public interface ITemplateMakerCommon {
	public Map<String, String> getScriptValues(List<IInstructionParameter> instructionParameters,ICheckData checkData);
	
}
