package com.prilatia.para.process;

/***
 * 组装指令相关配置类型枚举类
 */
public enum EnumMakeConfigType {
	// 环节优先级
	NONE35,   // 35 默认
	M35_7,    // 35 新增
	M35_9,    // 35 更新
	M35_11,   // 35 删除
	M35_12,   // 35 删除后新增

	//--指令类型枚举 --42
	NONE42,   // 42 默认
	M42_1,    // 42 网元指令
	M42_2,    // 42 指令字典指令

	//--指令字典时发布内容枚举 --43
	NONE43,   // 43 默认
	M43_1,    // 43 网元指令头
	M43_2,    // 43 指令字典头
	M43_3,    // 43 指令头
	M43_4,    // 43 指令头 body
	M43_5,    // 43 指令尾
	//--指令字典指令类型枚举 --44
	NONE44,   // 44 默认
	M44_1,    // 44 头指令
	M44_2,    // 44 尾指令
	M44_3,    // 44 未定义

	//指令级别
	NE_LEVEL,  	  //网元级
	DICT_LEVEL,   //指令字典级
	OPER_LEVEL,	  //操作级
	
	//指令类型
	INSTR_HEAD,    //指令头
	INSTR_FOOT,    //指令尾
	INSTR_BODY;    //指令body
	
	/**
	 * Maps a production mode code to its M35 constant. -1 and any unlisted code give NONE35, so
	 * this never returns null. Codes 7, 9, 11 and 12 are the same modes InstructionMakeImpl sorts
	 * its operation maps by.
	 */
	public static EnumMakeConfigType getEnumMakeProductType(int type) {
		switch (type) {
		case -1:
			return EnumMakeConfigType.NONE35;
		case 7:
			return EnumMakeConfigType.M35_7;
		case 9:
			return EnumMakeConfigType.M35_9;
		case 11:
			return EnumMakeConfigType.M35_11;
		case 12:
			return EnumMakeConfigType.M35_12;
		default:
			return EnumMakeConfigType.NONE35;
		}
	}

	/***
	 * 获取指令类型：网元指令、指令字典指令
	 * @param type
	 * @return
	 */
	public static EnumMakeConfigType getEnumMakeConfigType(int type) {
		// Only 1 and 2 have their own constant. -1 and every other code fall back to NONE42.
		switch (type) {
		case -1:
			return EnumMakeConfigType.NONE42;
		case 1:
			return EnumMakeConfigType.M42_1;
		case 2:
			return EnumMakeConfigType.M42_2;
		default:
			return EnumMakeConfigType.NONE42;
		}
	}

	/***
	 * 获取指令字典时发布内容类型
	 * @param type
	 * @return
	 */
	public static EnumMakeConfigType getEnumMakeOptionType(int type) {
		// Codes 1 to 5 map to M43_1 through M43_5. Anything else yields NONE43, which matches none
		// of the branches in getNeAndDictLevelInstr.
		switch (type) {
		case -1:
			return EnumMakeConfigType.NONE43;
		case 1:
			return EnumMakeConfigType.M43_1;
		case 2:
			return EnumMakeConfigType.M43_2;
		case 3:
			return EnumMakeConfigType.M43_3;
		case 4:
			return EnumMakeConfigType.M43_4;
		case 5:
			return EnumMakeConfigType.M43_5;
		default:
			return EnumMakeConfigType.NONE43;
		}
	}

	/***
	 * 获取指令字典指令类型
	 * @param type
	 * @return
	 */
	public static EnumMakeConfigType getEnumMakeInstructionConfigType(int type) {
		// Only 1, 2 and 3 have their own constant; every other code yields NONE44.
		switch (type) {
		case -1:
			return EnumMakeConfigType.NONE44;
		case 1:
			return EnumMakeConfigType.M44_1;
		case 2:
			return EnumMakeConfigType.M44_2;
		case 3:
			return EnumMakeConfigType.M44_3;
		default:
			return EnumMakeConfigType.NONE44;
		}
	}
	
}
