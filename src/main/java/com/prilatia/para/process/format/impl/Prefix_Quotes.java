/*
 * Prepends a double quote only: abc becomes "abc, with no closing quote.
 */
package com.prilatia.para.process.format.impl;

import com.prilatia.para.process.format.IFormat;

/**
 * 前缀双引号
 */
public class Prefix_Quotes implements IFormat {
    @Override
    public String format(String value) {
        return "\"" + value;
    }
}
