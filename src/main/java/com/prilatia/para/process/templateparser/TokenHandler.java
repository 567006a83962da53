package com.prilatia.para.process.templateparser;

/**
 * NullableTokenParser calls equals on the result, so returning null makes it throw.
 */
public interface TokenHandler {

    /**
     * Handle the token.
     *
     * @param content
     * @return the token replacement - never <code>null</code>
     */
    String handleToken(String content);
}
