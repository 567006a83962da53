/*
 * Appends nines, keeps the first 13 characters, then prepends K': 123 becomes K'1239999999999.
 */
package com.prilatia.para.process.format.impl;

import com.prilatia.para.process.format.IFormat;

public class Suffix_9 implements IFormat {
    @Override
    public String format(String value) {

        String result = value + "9999999999999";

        result = result.substring(0,13);

        return "K'" + result;
    }
}
