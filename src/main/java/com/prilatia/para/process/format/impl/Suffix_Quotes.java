/*
 * Appends a closing double quote only, so abc becomes abc" with nothing prepended.
 */
package com.prilatia.para.process.format.impl;

import com.prilatia.para.process.format.IFormat;

/**
 * 后缀双引号
 */
public class Suffix_Quotes implements IFormat {
    @Override
    public String format(String value) {
        return value + "\"";
    }
}
