package com.prilatia.instruction.pojo.solution;

import com.prilatia.instruction.pojo.checkdata.ICheckData;

import java.util.Map;

/**
 * A source of auto-increment values for one instruction parameter.
 */
public interface IValueSequence {

	/**
	 * 获取下一个值
	 * @param name 分组值或组名序号
	 * @param groupInf 参数名-当前组名映射
	 * @param groupName 分组参数名
	 * @param sequences 各组的序列
	 * @param checkDataStd 当前基准数据
	 * @return 下一个值
	 */
	String getNextValue(String name, Map<String, Map<String, IValueSequence>> groupInf, String groupName,
			Map<String, IValueSequence> sequences, ICheckData checkDataStd);

	String getInit();

	void setInit(String init);
}
