/*
 * Calls ParamProcess directly: replaceParam on templates with nullable blocks, and getMakeParamMap
 * for ADD, MOD and DEL values. Each map value is raw★formatted, and a template shows the formatted
 * half. The DEL tests also need a check context, and a device table in a temporary SQLite file for
 * address terms.
 */
package com.prilatia.para.process.paramprocess.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import caller.CheckContext;
import caller.CheckData;
import caller.DataItem;
import caller.NeElement;
import caller.Parameter;
import caller.SqliteFile;
import com.boco.soap.common.pojo.EnumFieldUsage;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.instruction.pojo.task.ICheckContext;
import com.prilatia.para.process.templateparser.impl.NullableTokenHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParamProcessTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * ipOne and ipMany both read the ADDRESS column. NAME uses format 2 and VAL format 1, which
	 * give the quotes and K' in the expected values.
	 */
	private final List<IInstructionParameter> params = Arrays.<IInstructionParameter>asList(
			new Parameter("NAME", "NAME", EnumFieldUsage.CODE_FILED, 2),
			new Parameter("VAL", "VAL", EnumFieldUsage.LOG_FIELD, 1),
			new Parameter("ipOne", "ADDRESS", EnumFieldUsage.LOG_FIELD, 3),
			new Parameter("ipMany", "ADDRESS", EnumFieldUsage.LOG_FIELD, 3),
			new Parameter("desc", "DESCRIPTION", EnumFieldUsage.LOG_FIELD, 1));

	/**
	 * The process key KEY is what a replacement entry starts with; every other collection starts
	 * empty.
	 */
	private static ParamProcess process(Map<String, String> replace, ICheckContext context) {
		return new ParamProcess(replace, "KEY", new HashMap<String, Map<String, IValueSequence>>(), context,
				new ArrayList<Map<String, ?>>(), new HashMap<String, String>(),
				new HashMap<String, Map<String, String>>(), new HashMap<String, String>());
	}

	@Test
	public void replaceParamKeepsOrDropsNullableBlocksThenWritesFormattedValues() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("A", "5★\"5\"");
		map.put("B", "x★K'x");
		// A raw half of null counts as no value, so N's block is dropped just like that of the
		// missing C.
		map.put("N", "null★null");
		ParamProcess process = process(null, null);
		// Kept blocks lose only their tags; the blocks for C and N vanish together with the text
		// inside them.
		assertEquals("set \"5\" b=K'x a=\"5\";", process.replaceParam(
				"set @Value#{A}<nullable #{B}> b=@Value#{B}</nullable><nullable #{C}> c=@Value#{C}</nullable>"
						+ "<nullable #{N}> n=@Value#{N}</nullable> a=@Value#{A};", map));
		// When nothing is left, the result is null rather than an empty string.
		assertNull("nothing left of the template", process.replaceParam("<nullable #{C}>c=@Value#{C}</nullable>", map));
		assertEquals("b=K'x a=\"5\"", process.replaceParam("<nullable #{B}>b=@Value#{B}</nullable> <nullable #{B}>a=@Value#{A}</nullable>", map));
		// A dropped block nested inside a kept one leaves the spaces on both sides of it, hence
		// two spaces.
		assertEquals("b=K'x  a=\"5\"", process.replaceParam(
				"<nullable #{B}>b=@Value#{B} <nullable #{C}>c=@Value#{C}</nullable> a=@Value#{A}</nullable>", map));
	}

	@Test
	public void nullableTokenHandlerAnswersOnlyForASetProperty() {
		Properties properties = new Properties();
		properties.setProperty("B", "1");
		// The handler gets a block's text from its opening tag on, and returns something non-empty
		// only when the named property is set.
		assertFalse(new NullableTokenHandler(properties).handleToken("<nullable #{B}>b=1").isEmpty());
		assertEquals("", new NullableTokenHandler(properties).handleToken("<nullable #{C}>c=1"));
	}

	@Test
	public void addAndModValuesAreRawAndFormattedWithCodeFieldsFromCurrentData() {
		CheckData std = new CheckData("n1", params, new DataItem("NAME", "n1"), new DataItem("VAL", "v2"));
		CheckData cur = new CheckData("n1", params, new DataItem("NAME", "n0"), new DataItem("VAL", "v1"));
		ParamProcess process = process(null, null);

		Map<String, String> add = process.getMakeParamMap(params, std, null, "ADD");
		assertEquals("n1★\"n1\"", add.get("NAME"));
		assertEquals("v2★K'v2", add.get("VAL"));

		// MOD takes the code field NAME from the current data and the log field VAL from the
		// standard data.
		Map<String, String> mod = process.getMakeParamMap(params, std, cur, "MOD");
		assertEquals("n0★\"n0\"", mod.get("NAME"));
		assertEquals("v2★K'v2", mod.get("VAL"));

		// An unknown operation, or DEL without current data, gives an empty map.
		assertTrue(process.getMakeParamMap(params, std, cur, "NONE").isEmpty());
		assertTrue(process.getMakeParamMap(params, null, null, "DEL").isEmpty());
	}

	@Test
	public void delValuesTakeTheReplacementAndDropEmptyLogFields() {
		Map<String, String> replace = new HashMap<String, String>();
		// The key is the process key, a comma, and the current value.
		replace.put("KEY,old", "new");
		DataItem name = new DataItem("NAME", "old");
		CheckData cur = new CheckData("old", params, name, new DataItem("VAL", "null"));
		CheckContext context = new CheckContext("D1-T", params, new NeElement("GW-1"), null);

		// DEL values are left unformatted, so NAME becomes new★new without quotes.
		Map<String, String> del = process(replace, context).getMakeParamMap(params, null, cur, "DEL");
		assertEquals("new★new", del.get("NAME"));
		// The caller's data item is rewritten in place.
		assertEquals("new", name.getEnglishValue());
		// A log field whose value is the string null is left out.
		assertFalse(del.containsKey("VAL"));
	}

	@Test
	public void delKeepsIpOneForOneAddressAndIpManyOnceForATermOfSeveral() throws Exception {
		String db = folder.newFile("device.db").getPath();
		SqliteFile.run(db, "CREATE TABLE V_ER_PGW_CONTE_FREE_3L (DEVICENAME TEXT, TERM TEXT, ADDRESS TEXT)");
		SqliteFile.run(db, "INSERT INTO V_ER_PGW_CONTE_FREE_3L VALUES ('GW-1','a.com','1.1.1.1'),"
				+ " ('GW-1','b.com','2.2.2.1'), ('GW-1','b.com','2.2.2.2'), ('GW-2','a.com','3.3.3.3')");
		// The table name is the part after the dash in the dictionary query.
		CheckContext context = new CheckContext("D3-V_ER_PGW_CONTE_FREE_3L", params, new NeElement("GW-1"), db);
		ParamProcess process = process(new HashMap<String, String>(), context);

		// An address alone under its term fills ipOne and not ipMany.
		Map<String, String> one = process.getMakeParamMap(params, null, ips("1.1.1.1"), "DEL");
		assertEquals("1.1.1.1★1.1.1.1", one.get("ipOne"));
		assertFalse(one.containsKey("ipMany"));

		Map<String, String> many = process.getMakeParamMap(params, null, ips("2.2.2.1"), "DEL");
		assertFalse(many.containsKey("ipOne"));
		assertEquals("2.2.2.1★2.2.2.1", many.get("ipMany"));

		Map<String, String> again = process.getMakeParamMap(params, null, ips("2.2.2.1"), "DEL");
		assertFalse(again.containsKey("ipOne"));
		assertFalse("the same term and address once", again.containsKey("ipMany"));
		// Another address of the same term still counts as new.
		assertEquals("2.2.2.2★2.2.2.2", process.getMakeParamMap(params, null, ips("2.2.2.2"), "DEL").get("ipMany"));
	}

	/**
	 * desc adds a further log field that no assertion reads.
	 */
	private CheckData ips(String address) {
		return new CheckData(address, params, new DataItem("ipOne", address), new DataItem("ipMany", address),
				new DataItem("desc", "edge"));
	}
}
