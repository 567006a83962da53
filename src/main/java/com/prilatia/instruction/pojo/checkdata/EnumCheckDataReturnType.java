package com.prilatia.instruction.pojo.checkdata;

/**
 * 校核结果
 */
public enum EnumCheckDataReturnType {
	LOST,     //漏配
	WRONG,    //配置错误
	EXECESS;  //多配
}
