/*
 * Checks FormatFactory type by type. Type 1 prefixes K' and 2 quotes the value, 3 keeps it as is,
 * and 4 and 5 add only an opening or a closing quote. Types 7 and 8 pad after K' to 13 digits with
 * 0 or 9.
 */
package com.prilatia.para.process.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FormatFactoryTest {

	private String format(int type, String value) {
		return FormatFactory.getFactory().getFormat(type).format(value);
	}

	@Test
	public void eachTypeFormatsAndSixHasNone() {
		assertEquals("K'12", format(1, "12"));
		assertEquals("\"abc\"", format(2, "abc"));
		assertEquals("abc", format(3, "abc"));
		assertEquals("\"abc", format(4, "abc"));
		assertEquals("abc\"", format(5, "abc"));
		assertEquals("K'1230000000000", format(7, "123"));
		assertEquals("K'1239999999999", format(8, "123"));
		// Beyond 13 digits, type 7 keeps all 14 while type 8 cuts to 13.
		assertEquals("K'12345678901234", format(7, "12345678901234"));
		assertEquals("K'1234567890123", format(8, "12345678901234"));
		assertNull(FormatFactory.getFactory().getFormat(6));
	}
}
