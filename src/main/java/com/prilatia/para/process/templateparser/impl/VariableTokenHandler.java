package com.prilatia.para.process.templateparser.impl;

import com.prilatia.para.process.templateparser.TokenHandler;

import java.util.Map;

/**
 * Hands over the whole stored value for a key (raw★formatted from ParamProcess), or the empty
 * string when the map has none, so the result is never null.
 */
public class VariableTokenHandler implements TokenHandler {

	private Map<String, String> variables;

	public VariableTokenHandler(Map<String, String> variables) {
		this.variables = variables;
	}

	@Override
	public String handleToken(String content) {
		String value = variables.get(content);
		return value == null ? "" : value;
	}
}
