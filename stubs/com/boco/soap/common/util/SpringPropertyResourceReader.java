/*
 * Stand-in for the platform's settings reader: settings are the JVM's system properties
 * (for example -Dsequence.interval=true).
 */
package com.boco.soap.common.util;

public class SpringPropertyResourceReader {
	/**
	 * @return the named setting, or null when it is unset
	 */
	public static String getProperty(String name) {
		return System.getProperty(name);
	}
}
