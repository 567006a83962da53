package com.prilatia.para.process;

import com.prilatia.instruction.entities.InstructionEnitity;
import com.prilatia.instruction.pojo.transition.MakeEnitityGroup;

import java.util.List;

/***
 * 指令组装接口
 */
public interface IInstructionMakeExecutor {

	/**
	 * 指令组装
	 * 
	 * @param makeList
	 * @return
	 */
	List<InstructionEnitity> makeExecutor(List<MakeEnitityGroup> makeList);
}
