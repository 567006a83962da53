package com.prilatia.para.process.templateparser.impl;

import com.prilatia.para.process.templateparser.TokenHandler;
import com.prilatia.para.process.templateparser.TokenParser;

/**
 * Replaces each openToken KEY closeToken with the handler's value for KEY. A stored value
 * raw★formatted is written as its formatted half; a value without ★ is written as it is.
 */
public class GenericTokenParser implements TokenParser {

	private final String openToken;
	private final String closeToken;
	private final TokenHandler handler;

	public GenericTokenParser(String openToken, String closeToken, TokenHandler handler) {
		this.openToken = openToken;
		this.closeToken = closeToken;
		this.handler = handler;
	}

	@Override
	public String parse(String text) {
		StringBuilder builder = new StringBuilder();
		int from = 0;
		int start = text.indexOf(openToken);
		while (start >= 0) {
			int end = text.indexOf(closeToken, start + openToken.length());
			if (end < 0) {
				break;
			}
			String value = handler.handleToken(text.substring(start + openToken.length(), end));
			builder.append(text, from, start).append(value.substring(value.indexOf('\u2605') + 1));
			from = end + closeToken.length();
			start = text.indexOf(openToken, from);
		}
		return builder.append(text.substring(from)).toString();
	}
}
