package com.prilatia.instruction.pojo.checkdata;

/**
 * One parameter value of a check data.
 */
public interface IDataItem {
	String getEnglishValue();

	void setEnglishValue(String englishValue);

	String getParamName();

	IDataItemParam getParam();
}
