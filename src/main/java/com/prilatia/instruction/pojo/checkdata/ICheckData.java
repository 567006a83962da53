package com.prilatia.instruction.pojo.checkdata;

/**
 * One row of check data, standard or current; handed in by the library's caller.
 */
public interface ICheckData {
	IData getData();
}
