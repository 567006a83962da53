/*
 * Declares a parser that rewrites one text into another.
 */
package com.prilatia.para.process.templateparser;

public interface TokenParser {
	
    String parse(String text);
}
