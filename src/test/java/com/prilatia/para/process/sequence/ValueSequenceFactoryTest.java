/*
 * Tests that each rule name handed to ValueSequenceFactory yields a sequence for the IDENTITY
 * parameter NO, built against an SQLite device table of GW-1. Each test first calls rule() to set
 * the rule string and name on NO and build its sequence. It then drives add() or nextNo(), which
 * wrap a CheckData in an ADD through ParamProcess.getMakeParamMap. The fixture rows fix the
 * expected numbers. Each returned value is expected as the number twice, joined by ★.
 */
package com.prilatia.para.process.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import caller.CheckData;
import caller.DataItem;
import caller.NeElement;
import caller.Parameter;
import caller.SqliteFile;
import com.boco.soap.common.pojo.EnumFieldUsage;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.checkdata.IDataItem;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.para.process.paramprocess.impl.ParamProcess;
import com.prilatia.para.process.sequence.impl.AppointColumnGroupNoDefPrefixSequence;
import com.prilatia.para.process.sequence.impl.IntervalAppointColumnGroupNoGNPrefixSequence;
import com.prilatia.para.process.sequence.impl.IntervalDefaultGNValueSequence;
import com.prilatia.para.process.sequence.impl.IntervalDefValueSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each rule created through ValueSequenceFactory on a device table, then used for an ADD of an
 * IDENTITY parameter through ParamProcess.getMakeParamMap.
 */
public class ValueSequenceFactoryTest {

	/**
	 * JUnit makes a new instance per test, so every test gets its own folder, database file and
	 * fresh fields.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String db;
	/**
	 * Shared by params and the test methods: rule() mutates this one object, so the sequence it
	 * builds is the one getMakeParamMap reads.
	 */
	private final Parameter no = new Parameter("NO", "NO", EnumFieldUsage.IDENTITY, 3);
	private final List<IInstructionParameter> params = Arrays.<IInstructionParameter>asList(
			new Parameter("GROUP", "GROUP_NAME", EnumFieldUsage.LOG_FIELD, 3), no,
			new Parameter("IP", "IP", EnumFieldUsage.LOG_FIELD, 3), new Parameter("MASK", "RE_MASK", EnumFieldUsage.LOG_FIELD, 3),
			new Parameter("RULE", "RULE", EnumFieldUsage.LOG_FIELD, 3));
	/**
	 * Handed to ParamProcess as its group-name map, with every other constructor argument empty or
	 * null.
	 */
	private final Map<String, Map<String, IValueSequence>> groupNameInf = new HashMap<String, Map<String, IValueSequence>>();
	private final ParamProcess process = new ParamProcess(null, "", groupNameInf, null, new ArrayList<Map<String, ?>>(),
			new HashMap<String, String>(), new HashMap<String, Map<String, String>>(), new HashMap<String, String>());

	@Before
	public void deviceTable() throws Exception {
		db = folder.newFile("device.db").getPath();
		// On GW-1, NO holds 3 and 5 in g1, 1 in g2, and 1 and 2 in inter_gn_05, so its highest
		// value is 5. GW-2 rows exist only to prove they are filtered out.
		SqliteFile.run(db, "CREATE TABLE FW (DEVICENAME TEXT, GROUP_NAME TEXT, NO INTEGER, IP TEXT, RE_MASK TEXT)");
		SqliteFile.run(db, "INSERT INTO FW VALUES ('GW-1','g1',3,NULL,NULL), ('GW-1','g1',5,NULL,NULL),"
				+ " ('GW-1','g2',1,NULL,NULL), ('GW-1','inter_gn_05',1,'10.0.0.1','24'), ('GW-1','inter_gn_05',2,'10.0.0.2','24'),"
				+ " ('GW-2','g1',4,NULL,NULL), ('GW-2','g1',9,NULL,NULL)");
		// The GN rules read their used indexes from this table: for GW-1, inter_gn_05 holds 1, 2
		// and 5.
		SqliteFile.run(db, "CREATE TABLE HW_ROAM_FW_DATA (DEVICENAME TEXT, GROUP_NAME TEXT, NO INTEGER)");
		SqliteFile.run(db, "INSERT INTO HW_ROAM_FW_DATA VALUES ('GW-1','inter_gn_05',5), ('GW-1','inter_gn_05',1),"
				+ " ('GW-1','inter_gn_05',2), ('GW-1','other',1), ('GW-2','inter_gn_05',3)");
	}

	private void rule(String ruleString, String ruleName) {
		no.rule(ruleString, ruleName);
		// Built for table FW, device GW-1 and the full params list, so the factory sees every
		// column the rule string names.
		no.setValueSequence(ValueSequenceFactory.getValueSequence(no, "FW", db, new NeElement("GW-1"), params));
	}

	/** @return the ADD map of a check data whose IDENTITY item holds the rule string */
	private Map<String, String> add(String... namesAndValues) {
		List<IDataItem> items = new ArrayList<IDataItem>();
		// The NO item carries the rule string as its value, as the IDENTITY column of an ADD
		// would.
		items.add(new DataItem("NO", no.getEnglishValue()));
		for (int i = 0; i < namesAndValues.length; i += 2) {
			items.add(new DataItem(namesAndValues[i], namesAndValues[i + 1]));
		}
		CheckData std = new CheckData("k", params, items.toArray(new IDataItem[0]));
		// The operation name selects ADD handling.
		return process.getMakeParamMap(params, std, null, "ADD");
	}

	private String nextNo(String... namesAndValues) {
		return add(namesAndValues).get("NO");
	}

	@Test
	public void ownColumnCountsOnFromTheDevicesHighestIndex() {
		rule("1,GROUP,NO,0", "本列自增长");
		// The highest NO of GW-1 is 5, so the count runs 6 then 7, whatever the group.
		assertEquals("6★6", nextNo("GROUP", "g1"));
		assertEquals("7★7", nextNo("GROUP", "g2"));
	}

	@Test
	public void multiGroupFillsTheDevicesGapsFirst() {
		rule("1,GROUP,NO,0", "按指定列多分组自增长");
		// The g1 rows on GW-1 hold 3 and 5, so the gap 4 comes first; after it the count goes past
		// the device maximum to 6 and 7.
		assertEquals("4★4", nextNo("GROUP", "g1"));
		assertEquals("6★6", nextNo("GROUP", "g1"));
		assertEquals("7★7", nextNo("GROUP", "g2"));
	}

	@Test
	public void groupColumnCountsPerGroupWithTheGroupAsPrefix() {
		rule("1,GROUP,NO,0", "按指定列分组自增长");
		// The group value is prefixed to its own next index: g1 tops at 5, giving g16 and g17,
		// while g9 has no rows and starts at 1.
		assertEquals("g16★g16", nextNo("GROUP", "g1"));
		assertEquals("g17★g17", nextNo("GROUP", "g1"));
		assertEquals("g91★g91", nextNo("GROUP", "g9"));
	}

	@Test
	public void groupColumnWithoutPrefixRisesAcrossGroups() {
		rule("1,GROUP,NO,0", "按指定列分组无前缀自增长");
		assertEquals("6★6", nextNo("GROUP", "g1"));
		assertEquals("group g2 alone would give 2", "7★7", nextNo("GROUP", "g2"));
	}

	@Test
	public void gnRollsOverToTheNextGroupNameAtMaxStep() {
		// Max step 3 with prefix inter_gn_ and start suffix 05: indexes 1, 2 and 5 are taken, so
		// only 3 is below the step before rolling over to inter_gn_06 at 1.
		rule("1,GROUP,NO,0,3,inter_gn_,05", "按GN防火墙分组无前缀自增长");
		Map<String, String> first = add("GROUP", "x");
		assertEquals("3★3", first.get("NO"));
		assertEquals("inter_gn_05★inter_gn_05", first.get("GROUP"));
		Map<String, String> second = add("GROUP", "x");
		assertEquals("1★1", second.get("NO"));
		assertEquals("inter_gn_06★inter_gn_06", second.get("GROUP"));
		assertEquals("2★2", nextNo("GROUP", "x"));
	}

	@Test
	public void gnWithIpDataSkipsTheGroupThatHoldsTheIpAndRange() {
		rule("1,GROUP,NO,0,3,inter_gn_,05,IP,MASK", "按GN防火墙分组无前缀自增长");
		Map<String, String> free = add("GROUP", "x", "IP", "10.0.0.9", "MASK", "24");
		assertEquals("3★3", free.get("NO"));
		assertEquals("inter_gn_05★inter_gn_05", free.get("GROUP"));
		Map<String, String> held = add("GROUP", "x", "IP", "10.0.0.1", "MASK", "24");
		assertEquals("1★1", held.get("NO"));
		assertEquals("inter_gn_06★inter_gn_06", held.get("GROUP"));
	}

	@Test
	public void gnIntervalModeFillsGapsThenRollsOver() {
		// The setting is read while the sequence is built inside rule(), and cleared in finally so
		// it does not leak into other tests.
		System.setProperty("sequence.interval", "true");
		try {
			rule("1,GROUP,NO,0,6,inter_gn_,05", "按GN防火墙分组无前缀自增长");
		} finally {
			System.clearProperty("sequence.interval");
		}
		assertEquals("3★3", nextNo("GROUP", "x"));
		assertEquals("4★4", nextNo("GROUP", "x"));
		// With max step 6 the free indexes 3 and 4 are used, 5 is skipped as taken, and 6 is the
		// last before the rollover.
		assertEquals("6★6", nextNo("GROUP", "x"));
		Map<String, String> rolled = add("GROUP", "x");
		assertEquals("1★1", rolled.get("NO"));
		assertEquals("inter_gn_06★inter_gn_06", rolled.get("GROUP"));
	}

	@Test
	public void customGroupStaysInsideTheBoundsAndSharesOneIndexPerRuleName() {
		rule("1,GROUP,NO,0,5,0,RULE", "按自定义分组无前缀自增长");
		// Rule r1 gets 4 twice, while r2 under the same group gets 5.
		assertEquals("5 is not below the bound 5", "4★4", nextNo("GROUP", "g1", "RULE", "r1"));
		assertEquals("4★4", nextNo("GROUP", "g1", "RULE", "r1"));
		assertEquals("5★5", nextNo("GROUP", "g1", "RULE", "r2"));
	}

	@Test
	public void unknownRuleNameGivesNoSequence() {
		// The rule name is not one the factory knows, so it returns null rather than a sequence.
		no.rule("1,GROUP,NO,0", "未知");
		assertNull(ValueSequenceFactory.getValueSequence(no, "FW", db, new NeElement("GW-1"), params));
	}

	@Test
	public void sequencesThatACallerBuilds() {
		List<Map<String, ?>> rows = new ArrayList<Map<String, ?>>();
		BlockingQueue<Integer> queue = new ArrayBlockingQueue<Integer>(5);
		for (int index = 1; index <= 5; index++) {
			queue.add(index);
			// Indexes 3 and 4 stay in the queue but have no row, so they are the free ones and
			// come first; the count then goes past 5 to 6 and 7.
			if (index != 3 && index != 4) {
				rows.add(java.util.Collections.singletonMap("NO_INDEX", index));
			}
		}
		IValueSequence interval = new IntervalDefValueSequence(1, "0", 0, rows, queue);
		assertEquals(Arrays.asList("3", "4", "6", "7"), next(interval, 4, null));

		Map<String, Map<String, IValueSequence>> groupInf = new HashMap<String, Map<String, IValueSequence>>();
		groupInf.put("GROUP", new LinkedHashMap<String, IValueSequence>());
		groupInf.get("GROUP").put("inter_gn_05", null);
		// Max step 2: 1, 2, then a rollover to 1 that renames the inter_gn_05 key of groupInf to
		// inter_gn_06 in place.
		IValueSequence gn = new IntervalAppointColumnGroupNoGNPrefixSequence(1, "0", new HashMap<String, IValueSequence>(), 2, "GROUP");
		assertEquals(Arrays.asList("1", "2", "1"), next(gn, 3, groupInf));
		assertEquals("[inter_gn_06]", groupInf.get("GROUP").keySet().toString());

		IValueSequence def = new AppointColumnGroupNoDefPrefixSequence(1, "0", new HashMap<String, IValueSequence>(), 0, "GROUP");
		assertEquals(Arrays.asList("1", "2"), next(def, 2, groupInf));

		IValueSequence named = new IntervalDefaultGNValueSequence("0", 1, "0", 5, "inter_gn_06", "GROUP");
		assertEquals(Arrays.asList("1", "2"), next(named, 2, groupInf));
	}

	/**
	 * Every call passes "05" and the column GROUP, so one groupInf map carries any renames from
	 * one sequence to the next.
	 */
	private static List<String> next(IValueSequence sequence, int count, Map<String, Map<String, IValueSequence>> groupInf) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			values.add(sequence.getNextValue("05", groupInf, "GROUP", null, null));
		}
		return values;
	}
}
