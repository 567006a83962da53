package com.prilatia.para.process.paramprocess;

import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.checkdata.ICheckData;

import java.util.List;
import java.util.Map;

/**
 * getMakeParamMap builds the placeholder-to-value map that replaceParam then takes as
 * makeParamMap.
 */
public interface IParamProcess {
	
	/**
	 * 功能： 获取用户设定值，替换值
	 * @param solutionParas 数据结构
	 * @param checkDataStd  当前基准数据
	 * @param checkDataCur 现网数据
	 * @param operateType 当前操作类型
	 */
	public Map<String, String> getMakeParamMap(List<IInstructionParameter> solutionParas, ICheckData  checkDataStd, ICheckData checkDataCur, String operateType);
	
	/**
	 * 功能： 用替换值替换模板中的参数占位符
	 * @param template 模板
	 * @param makeParamMap 替换值
	 */
	public String replaceParam(String template, Map<String, String> makeParamMap);
	
	
	
	

}
