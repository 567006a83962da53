package com.prilatia.para.process.format;

/**
 * 格式化接口
 */
public interface IFormat {
    /**
     * 格式化
     *
     * @param value 参数值
     * @return 格式化后值
     */
    String format(String value);
}
