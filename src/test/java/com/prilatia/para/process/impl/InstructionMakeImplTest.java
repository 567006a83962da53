/*
 * Drives InstructionMakeImpl end to end on two SQLite files made fresh for each test. One is a
 * templates file with rows for dictionaries D1, D2 and D3, the other a device table T. Each test
 * builds parameters, whose NO parameter gets a sequence read from T, then wraps check data into
 * make entities. It compares every assembled line, flattened into one string, against a fixed
 * list. The @Before method must run first, since params reads the device file and the templates
 * are found through the system property it sets.
 */
package com.prilatia.para.process.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import caller.CheckContext;
import caller.CheckData;
import caller.DataItem;
import caller.NeElement;
import caller.Parameter;
import caller.SqliteFile;
import com.boco.soap.common.pojo.EnumFieldUsage;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.entities.InstructionEnitity;
import com.prilatia.instruction.pojo.checkdata.EnumCheckDataReturnType;
import com.prilatia.instruction.pojo.transition.MakeEnitity;
import com.prilatia.instruction.pojo.transition.MakeEnitityGroup;
import com.prilatia.para.process.sequence.ValueSequenceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstructionMakeImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String device;
	private final NeElement ne = new NeElement("GW-1");
	/**
	 * Shared by every params call, which gives it a new sequence each time. Its rule string
	 * 1,NAME,NO,0 also serves as the data value that asks for a new index.
	 */
	private final Parameter no = new Parameter("NO", "NO", EnumFieldUsage.IDENTITY, 3).rule("1,NAME,NO,0", "本列自增长");

	@Before
	public void files() throws Exception {
		String maps = folder.newFile("maps.db").getPath();
		SqliteFile.createOperationMap(maps);
		String[] heads = {"NE HEAD", "NE FOOT", "DICT HEAD", "DICT FOOT", "INSTR HEAD", "INSTR FOOT"};
		for (int i = 0; i < heads.length; i++) {
			// i / 2 + 1 yields operation types 1, 1, 2, 2, 3, 3, and i % 2 + 1 alternates head 1
			// and foot 2. So NE HEAD is a type 1 head with sequence 1, and INSTR FOOT a type 3
			// foot with sequence 6.
			SqliteFile.addOperationMap(maps, "D1", null, 0, i / 2 + 1, i % 2 + 1, heads[i], i + 1);
		}
		for (String dict : new String[] {"D1", "D2"}) {
			// The ● splits one template into two lines, as the expected add and val lines show.
			SqliteFile.addOperationMap(maps, dict, "ADD", 7, 4, 0, "add @Value#{NO} @Value#{NAME}●val @Value#{VAL}", 10);
			SqliteFile.addOperationMap(maps, dict, "MOD", 9, 4, 0, "mod @Value#{NAME} @Value#{VAL}", 20);
			// The Java literal stores a backslash and n, and this comes out as separate del and
			// undo lines.
			SqliteFile.addOperationMap(maps, dict, "DEL", 11, 4, 0, "del @Value#{NO}\\nundo @Value#{NAME}", 30);
			// An ADD row under mode 9 never appears in any expected output.
			SqliteFile.addOperationMap(maps, dict, "ADD", 9, 4, 0, "an ADD in mode 9 is not used", 40);
		}
		// Only D2 gets mode 12. Its text is never output, but it makes a WRONG result also yield
		// delete and add lines.
		SqliteFile.addOperationMap(maps, "D2", "MOD", 12, 4, 0, "mode 12 only switches delete-then-add on", 50);
		// D3 has a head line and a MOD body but no ADD template.
		SqliteFile.addOperationMap(maps, "D3", null, 0, 1, 1, "NE HEAD", 1);
		SqliteFile.addOperationMap(maps, "D3", "MOD", 9, 4, 0, "mod @Value#{NAME}", 20);
		System.setProperty("operation.map.db", maps);

		device = folder.newFile("device.db").getPath();
		SqliteFile.run(device, "CREATE TABLE T (DEVICENAME TEXT, NAME TEXT, NO INTEGER, VAL TEXT)");
		// GW-1 uses indexes 1 and 4, while the GW-2 row holds 8 under another device name.
		SqliteFile.run(device, "INSERT INTO T VALUES ('GW-1','a',1,'v1'), ('GW-1','b',4,'v2'), ('GW-2','x',8,'v8')");
	}

	/**
	 * sortByName decides whether NAME is sorted with priority 1. This switches the sort field
	 * between priority●value and the bare key.
	 */
	private List<IInstructionParameter> params(boolean sortByName) {
		Parameter name = new Parameter("NAME", "NAME", EnumFieldUsage.CODE_FILED, 2);
		List<IInstructionParameter> params = Arrays.<IInstructionParameter>asList(sortByName ? name.sort(1) : name, no,
				new Parameter("VAL", "VAL", EnumFieldUsage.LOG_FIELD, 3));
		no.setValueSequence(ValueSequenceFactory.getValueSequence(no, "T", device, ne, params));
		return params;
	}

	/**
	 * Puts every entity in its own group, then joins each line's fields with | so that one string
	 * compares a whole line.
	 */
	private static List<String> make(CheckContext context, MakeEnitity... entities) {
		List<MakeEnitityGroup> groups = new ArrayList<MakeEnitityGroup>();
		for (MakeEnitity entity : entities) {
			groups.add(new MakeEnitityGroup(Arrays.asList(entity)));
		}
		List<String> lines = new ArrayList<String>();
		for (InstructionEnitity e : new InstructionMakeImpl(context, groups, new HashMap<String, String>(), "T").makeExecutor(groups)) {
			lines.add(e.getOperateType() + "|" + e.getCheckResult() + "|" + e.getInstrLevel() + "|" + e.getInstrType() + "|"
					+ e.getSortField() + "|" + e.getComment() + "|" + e.getInstruction());
		}
		return lines;
	}

	@Test
	public void assemblesHeadAndFootLinesThenAddModAndDel() {
		List<IInstructionParameter> params = params(true);
		// The NO item carries the rule string, so the ADD line gets a generated index, 5 in the
		// expected output.
		CheckData lost = new CheckData("c", params, new DataItem("NAME", "c"), new DataItem("NO", "1,NAME,NO,0"), new DataItem("VAL", "v3"));
		// Without a NO item the MOD template still works, since it uses only NAME and VAL.
		CheckData wrongStd = new CheckData("a", params, new DataItem("NAME", "a"), new DataItem("VAL", "v9"));
		CheckData wrongCur = new CheckData("a", params, new DataItem("NAME", "a"), new DataItem("NO", "1"), new DataItem("VAL", "v1"));
		CheckData excess = new CheckData("b", params, new DataItem("NAME", "b"), new DataItem("NO", "4"), new DataItem("VAL", "v2"));

		// Six head and foot lines come first, then the ADD, MOD and DEL bodies, matching sequences
		// 1 to 6, 10, 20 and 30. The repeated LOST entity adds no lines, and DEL writes NAME
		// unquoted while ADD and MOD quote it.
		assertEquals(Arrays.asList(
				"||NE_LEVEL|INSTR_HEAD||网元头|NE HEAD",
				"||NE_LEVEL|INSTR_FOOT||网元尾|NE FOOT",
				"||DICT_LEVEL|INSTR_HEAD||指令字典头|DICT HEAD",
				"||DICT_LEVEL|INSTR_FOOT||指令字典尾|DICT FOOT",
				"||OPER_LEVEL|INSTR_HEAD||指令头|INSTR HEAD",
				"||OPER_LEVEL|INSTR_FOOT||指令尾|INSTR FOOT",
				"ADD|LOST|OPER_LEVEL|INSTR_BODY|1●c★\"c\"|新增指令|add 5 \"c\"",
				"ADD|LOST|OPER_LEVEL|INSTR_BODY|1●c★\"c\"|新增指令|val v3",
				"MOD|WRONG|OPER_LEVEL|INSTR_BODY|1●a★\"a\"|直接修改指令|mod \"a\" v9",
				"DEL|EXECESS|OPER_LEVEL|INSTR_BODY|1●b★b|删除指令|del 4",
				"DEL|EXECESS|OPER_LEVEL|INSTR_BODY|1●b★b|删除指令|undo b"),
				make(new CheckContext("D1-T", params, ne, device),
						new MakeEnitity(EnumCheckDataReturnType.LOST, lost, null),
						new MakeEnitity(EnumCheckDataReturnType.WRONG, wrongStd, wrongCur),
						new MakeEnitity(EnumCheckDataReturnType.EXECESS, null, excess),
						new MakeEnitity(EnumCheckDataReturnType.LOST, lost, null)));
	}

	@Test
	public void wrongWithMode12AlsoDeletesThenAddsAndSortsByKeyWithoutSortParameters() {
		// NAME is not sorted here, so each sort field is the key: a for lines from the standard
		// data, a-cur for those from the current data.
		List<IInstructionParameter> params = params(false);
		CheckData wrongStd = new CheckData("a", params, new DataItem("NAME", "a"), new DataItem("NO", "1,NAME,NO,0"), new DataItem("VAL", "v9"));
		CheckData wrongCur = new CheckData("a-cur", params, new DataItem("NAME", "a"), new DataItem("NO", "1"), new DataItem("VAL", "v1"));

		// Under mode 12, WRONG gives ADD from the standard data with index 5, then the plain MOD,
		// then DEL from the current data with its NO of 1. No head lines appear, since D2 has
		// none.
		assertEquals(Arrays.asList(
				"ADD|WRONG|OPER_LEVEL|INSTR_BODY|a|修改->>>新增指令|add 5 \"a\"",
				"ADD|WRONG|OPER_LEVEL|INSTR_BODY|a|修改->>>新增指令|val v9",
				"MOD|WRONG|OPER_LEVEL|INSTR_BODY|a|直接修改指令|mod \"a\" v9",
				"DEL|WRONG|OPER_LEVEL|INSTR_BODY|a-cur|修改->>>删除指令|del 1",
				"DEL|WRONG|OPER_LEVEL|INSTR_BODY|a-cur|修改->>>删除指令|undo a"),
				make(new CheckContext("D2-T", params, ne, device), new MakeEnitity(EnumCheckDataReturnType.WRONG, wrongStd, wrongCur)));
	}

	@Test
	public void noOperationLevelInstructionGivesAnEmptyList() {
		List<IInstructionParameter> params = params(true);
		CheckData lost = new CheckData("c", params, new DataItem("NAME", "c"), new DataItem("NO", "1,NAME,NO,0"));
		// With no ADD template for D3, even its NE head line is left out and the list is empty.
		assertTrue(make(new CheckContext("D3-T", params, ne, device), new MakeEnitity(EnumCheckDataReturnType.LOST, lost, null)).isEmpty());
	}
}
