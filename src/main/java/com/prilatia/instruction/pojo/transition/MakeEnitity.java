/*
 * Pairs one check result with its standard data as the source and its current data as the target;
 * either one may be null. In the example and tests, LOST has only the source, EXECESS only the
 * target, and WRONG has both.
 */
package com.prilatia.instruction.pojo.transition;

import com.prilatia.instruction.pojo.checkdata.EnumCheckDataReturnType;
import com.prilatia.instruction.pojo.checkdata.ICheckData;

/**
 * 组装源数据: the check result with its standard (source) and current (target) data.
 */
public class MakeEnitity {
	private EnumCheckDataReturnType checkResult;
	private ICheckData sourceCheckData;
	private ICheckData targetCheckData;

	public MakeEnitity(EnumCheckDataReturnType checkResult, ICheckData sourceCheckData, ICheckData targetCheckData) {
		this.checkResult = checkResult;
		this.sourceCheckData = sourceCheckData;
		this.targetCheckData = targetCheckData;
	}

	public EnumCheckDataReturnType getCheckResult() {
		return checkResult;
	}

	public ICheckData getSourceCheckData() {
		return sourceCheckData;
	}

	public ICheckData getTargetCheckData() {
		return targetCheckData;
	}
}
