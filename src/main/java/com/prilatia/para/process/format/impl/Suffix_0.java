/*
 * Right-pads with zeros to 13 characters, then prepends K': 12345 becomes K'1234500000000; longer
 * values stay whole.
 */
package com.prilatia.para.process.format.impl;

import com.prilatia.para.process.format.IFormat;

/**
 * 后补0至13位，前缀K'
 */
public class Suffix_0 implements IFormat {
    @Override
    public String format(String value) {

        String result = value.length() < 13
                ? value + String.format("%1$0" + (13 - value.length()) + "d", 0)
                : value;

        return "K'" + result;
    }
}
