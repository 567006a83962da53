/*
 * Unwraps or removes <nullable #{key}>...close blocks in a text. Each block's key goes to a
 * TokenHandler. The block keeps only its body when the handler's answer yields a usable value, and
 * is deleted otherwise. The rewritten text is returned, or null if only whitespace is left.
 */
package com.prilatia.para.process.templateparser.impl;

import com.prilatia.para.process.templateparser.TokenHandler;
import com.prilatia.para.process.templateparser.TokenParser;

import java.util.HashMap;
import java.util.Map;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class NullableTokenParser implements TokenParser {

	/**
	 * Inserted into the regex as is, so any regex metacharacters in it take effect.
	 */
	private final String closeToken;
	private final TokenHandler handler;

	public NullableTokenParser(String openToken, String closeToken,
			TokenHandler handler) {
		this.closeToken = closeToken;
		this.handler = handler;
	}

	@Override
	public String parse(String text) {

		try {
			Perl5Compiler compiler = new Perl5Compiler();
			// closeToken is used as regex text. A body holds no other block, so nested blocks are
			// worked innermost first.
			Pattern pattern = compiler.compile("<nullable\\s+#\\{(\\S+)}>((?:(?!<nullable\\s)[\\s\\S])*?)"+closeToken);
			Perl5Matcher matcher = new Perl5Matcher();
			PatternMatcherInput matcherInput = new PatternMatcherInput(text);

			// Each match is replaced in text, and matching starts again on the new text.
			while (matcher.contains(matcherInput, pattern)) {
				MatchResult result = matcher.getMatch();
               String value = handler.handleToken(result.group(1));
               String resValue=value;
               // Only a non-empty answer with at least two ★-separated parts counts, and its first
               // part is used; for example "v★x" gives "v", while a plain "v" gives an empty
               // value.
               if(!value.equals("")&&value.split("\u2605").length>1){
            	   resValue=value.split("\u2605")[0];
               }else{
            	   resValue="";
               }
				String replaceStr = "";
				// An empty value, or the literal text "null", drops the whole block with its body.
				if (resValue != null && !resValue.equals("")&&!resValue.equals("null")) {
					replaceStr = result.group(2);
				} else {
					replaceStr = "";
				}
				text = text.substring(0, matcherInput.getMatchBeginOffset()) + replaceStr
						+ text.substring(matcherInput.getMatchEndOffset());
				matcherInput = new PatternMatcherInput(text);

			}

		} catch (MalformedPatternException e) {

			e.printStackTrace();
		}
		// A text that ends up blank is reported as null.
		if (text != null && !text.trim().equals("")) {
			return text;
		} else {
			return null;
		}
	}
	
	public static void main(String[] args){
		Map<String,String> map = new HashMap<String,String>();
		map.put("NAME", "testuser");
		map.put("MyTest", "MyTest");
		map.put("PASSWORD", "1234567890");
     	map.put("CC", "cc");
		map.put("DD", "dd");
		String cmd="test : <nullable #{MyTest}> MyTest=@Value#{MyTest};<nullable #{NAME}>NAME=@Value#{NAME};</nullable>   </nullable>  CC=@Value#{CC};<nullable #{PASSWORD}>PASSWORD=@Value#{PASSWORD};DD=@Value#{DD};</nullable>";
		TokenHandler handler = new VariableTokenHandler(map);
		TokenParser parser = new NullableTokenParser("<nullable\\s+#\\{\\S+}>", "</nullable>", handler);
		String result = parser.parse(cmd);

		parser = new GenericTokenParser("@Value#{", "}", handler);
		result = parser.parse(result);
		System.out.println(result);
	}
	
	
}
