/*
 * Wraps the value in double quotes on both sides, so abc becomes "abc".
 */
package com.prilatia.para.process.format.impl;

import com.prilatia.para.process.format.IFormat;

/**
 * 前后缀双引号
 */
public class Prefix_Suffix_Quotes implements IFormat {
    @Override
    public String format(String value) {
        return "\"" + value + "\"";
    }
}
