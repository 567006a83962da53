package com.prilatia.instruction.pojo.task;

import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;

import java.util.List;

/**
 * 子任务上下文; handed in by the library's caller.
 */
public interface ICheckContext {
	/**
	 * @return "dictId-TABLE"
	 */
	String getDictIdQuery();

	/**
	 * @return 指令字典参数
	 */
	List<IInstructionParameter> getInstructParas();

	INeElement getNe();

	/**
	 * @return 设备数据的SQLite文件
	 */
	String getDbFile();
}
