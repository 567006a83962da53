package com.prilatia.instruction.pojo.checkdata;

/**
 * The parameter a data item holds the value of.
 */
public interface IDataItemParam {
	String getParamName();
}
