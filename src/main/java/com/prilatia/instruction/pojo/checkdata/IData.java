package com.prilatia.instruction.pojo.checkdata;

import com.prilatia.instruction.pojo.solution.IInstruction;

import java.util.List;

/**
 * The content of a check data: its items, its instruction and its key.
 */
public interface IData {
	List<IDataItem> getItems();

	IInstruction getInstruction();

	String getKey();
}
