/*
 * Prepends K' to the value, so 123 becomes K'123; nothing is appended.
 */
package com.prilatia.para.process.format.impl;

import com.prilatia.para.process.format.IFormat;

/**
 * K'
 */
public class Prefix_K_SingleQuotes implements IFormat {
    @Override
    public String format(String value) {
        return "K'" + value;
    }
}
