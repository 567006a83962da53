/*
 * Formatter that returns the parameter value unchanged, adding nothing.
 */
package com.prilatia.para.process.format.impl;

import com.prilatia.para.process.format.IFormat;

/**
 * 不格式化
 */
public class NoFormat implements IFormat {
    @Override
    public String format(String value) {
        return value;
    }
}
