/*
 * Lists the operation kinds; getEnumOperationType returns exactly the constant it is given, with
 * NONE as the default branch, so it works as an identity mapping.
 */
package com.prilatia.para.process;

public enum EnumOperationType {
	NONE,    	//默认
	ADD,     	//新增
	MOD,     	//修改
	DEL,     	//删除
	DElADD ;  	//删除与新增;

	public static EnumOperationType getEnumOperationType(EnumOperationType enumType) {
		switch (enumType) {
		case NONE:
			return EnumOperationType.NONE;
		case ADD:
			return EnumOperationType.ADD;
		case MOD:
			return EnumOperationType.MOD;
		case DEL:
			return EnumOperationType.DEL;
		case DElADD:
			return EnumOperationType.DElADD;
		default:
			return EnumOperationType.NONE;
		}
	}
	
}
