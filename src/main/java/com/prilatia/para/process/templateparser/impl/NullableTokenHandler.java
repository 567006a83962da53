/*
 * Resolves a token against a Properties table. It returns an empty string unless the content holds
 * a #{key} whose key has a value. In that case it returns the content with one whitespace-led
 * #{...}> marker collapsed into a single space.
 */
package com.prilatia.para.process.templateparser.impl;

import com.prilatia.para.process.templateparser.TokenHandler;

import java.util.Properties;

import org.apache.oro.text.perl.Perl5Util;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class NullableTokenHandler implements TokenHandler {
	
	private Properties variables;
	
	public NullableTokenHandler(Properties variables){
		this.variables = variables;
	}
	
	@Override
	public String handleToken(String content) {
		// Stays empty when no key has a value, so the caller gets "" rather than null.
		String resultStr = "";
		try {
			Perl5Compiler compiler = new Perl5Compiler();
			Pattern pattern = compiler.compile("#{(\\S+)}");
			Perl5Matcher matcher = new Perl5Matcher();
			PatternMatcherInput matcherInput = new PatternMatcherInput(content);
			while (matcher.contains(matcherInput, pattern)) {
				MatchResult result = matcher.getMatch();
				String key = result.group(1);
				String value = variables.getProperty(key);
				if(value != null){
					Perl5Util plutil = new Perl5Util();  
			        // The substitution runs on the original content each time, so several found
			        // keys give the same output; for example "x #{K}>y" becomes "x y".
			        resultStr = plutil.substitute("s/\\s+#{\\S+}>/ /", content);
				}
			}

		} catch (MalformedPatternException e) {
			// A bad pattern is only printed, and the empty result is still returned.
			e.printStackTrace();
		}
		
		return resultStr;
	}
}
