/*
 * Builds a templates file and a device file in a temporary directory, then makes one check data
 * for each kind of result. It wraps them in one group and has InstructionMakeImpl assemble the
 * instructions, which it then prints. The templates must exist, and the auto-increment sequence
 * must be built from the device rows, before the instructions are made.
 */
package caller;

import com.boco.soap.common.pojo.EnumFieldUsage;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.entities.InstructionEnitity;
import com.prilatia.instruction.pojo.checkdata.EnumCheckDataReturnType;
import com.prilatia.instruction.pojo.transition.MakeEnitity;
import com.prilatia.instruction.pojo.transition.MakeEnitityGroup;
import com.prilatia.para.process.impl.InstructionMakeImpl;
import com.prilatia.para.process.sequence.ValueSequenceFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The caller's part: templates and device data in SQLite files, check data of each kind, then
 * the instructions that the library assembles from them.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File dir = Files.createTempDirectory("para-process").toFile();
		String maps = new File(dir, "operation_map.db").getPath();
		String device = new File(dir, "device.db").getPath();

		// the templates of dictionary D100, with its NE head and foot lines
		SqliteFile.createOperationMap(maps);
		// Head and foot lines at operation type 1, the NE level: instype 1 is the head, 2 the
		// foot, with no operation and mode 0.
		SqliteFile.addOperationMap(maps, "D100", null, 0, 1, 1, "system-view", 1);
		SqliteFile.addOperationMap(maps, "D100", null, 0, 1, 2, "return", 99);
		// A body row, type 4. The ● splits the template into two instruction lines, and the
		// nullable part stays only when IP has a value.
		SqliteFile.addOperationMap(maps, "D100", "ADD", 7, 4, 0,
				"nat address-group @Value#{POOL_NO} name @Value#{POOL_NAME}<nullable #{IP}>●section 0 @Value#{IP}</nullable>", 10);
		SqliteFile.addOperationMap(maps, "D100", "MOD", 9, 4, 0, "nat address-group name @Value#{POOL_NAME} section 0 @Value#{IP}", 20);
		SqliteFile.addOperationMap(maps, "D100", "DEL", 11, 4, 0, "undo nat address-group @Value#{POOL_NO}", 30);
		// The templates file reaches the library only through this system property, so it must be
		// set before instructions are made.
		System.setProperty("operation.map.db", maps);

		// the device's current data
		SqliteFile.run(device, "CREATE TABLE NAT_POOL (DEVICENAME TEXT, POOL_NAME TEXT, POOL_NO INTEGER, IP TEXT)");
		// GW-1 already uses pool indexes 1 and 4.
		SqliteFile.run(device, "INSERT INTO NAT_POOL VALUES ('GW-1','pool-a',1,'10.0.0.1'), ('GW-1','pool-b',4,'10.0.0.2')");

		NeElement ne = new NeElement("GW-1");
		// The rule string uses the step, group name, index parameter and format layout, here step
		// 1, group POOL_NAME, index POOL_NO, format 0.
		Parameter poolNo = new Parameter("POOL_NO", "POOL_NO", EnumFieldUsage.IDENTITY, 3).rule("1,POOL_NAME,POOL_NO,0", "本列自增长");
		// POOL_NAME is sorted with priority 1, so each line's sort field is built from it rather
		// than from the key.
		List<IInstructionParameter> params = Arrays.<IInstructionParameter>asList(
				new Parameter("POOL_NAME", "POOL_NAME", EnumFieldUsage.CODE_FILED, 2).sort(1), poolNo,
				new Parameter("IP", "IP", EnumFieldUsage.LOG_FIELD, 3));
		// This must come after the list exists, since the factory takes the list that holds this
		// parameter, and after the device rows are written.
		poolNo.setValueSequence(ValueSequenceFactory.getValueSequence(poolNo, "NAT_POOL", device, ne, params));

		// The POOL_NO item holds the rule string itself, which the library replaces with a newly
		// generated index.
		CheckData lost = new CheckData("pool-c", params, new DataItem("POOL_NAME", "pool-c"),
				new DataItem("POOL_NO", poolNo.getEnglishValue()), new DataItem("IP", "10.0.0.3"));
		// No POOL_NO item is needed, because the MOD template uses only POOL_NAME and IP.
		CheckData wrongStd = new CheckData("pool-a", params, new DataItem("POOL_NAME", "pool-a"), new DataItem("IP", "10.0.0.9"));
		CheckData wrongCur = new CheckData("pool-a", params, new DataItem("POOL_NAME", "pool-a"),
				new DataItem("POOL_NO", "1"), new DataItem("IP", "10.0.0.1"));
		// Matches pool-b's device row, so DEL takes its index 4.
		CheckData excess = new CheckData("pool-b", params, new DataItem("POOL_NAME", "pool-b"),
				new DataItem("POOL_NO", "4"), new DataItem("IP", "10.0.0.2"));
		// LOST carries only standard data, EXECESS only current data, and WRONG carries both.
		List<MakeEnitityGroup> groups = Arrays.asList(new MakeEnitityGroup(Arrays.asList(
				new MakeEnitity(EnumCheckDataReturnType.LOST, lost, null),
				new MakeEnitity(EnumCheckDataReturnType.WRONG, wrongStd, wrongCur),
				new MakeEnitity(EnumCheckDataReturnType.EXECESS, null, excess))));

		CheckContext context = new CheckContext("D100-NAT_POOL", params, ne, device);
		List<InstructionEnitity> instructions = new InstructionMakeImpl(context, groups, new HashMap<String, String>(), "NAT_POOL")
				.makeExecutor(groups);
		for (InstructionEnitity instruction : instructions) {
			// Head and foot lines print with an empty operate type.
			System.out.printf("%-4s %-55s %s%n", instruction.getOperateType(), instruction.getInstruction(), instruction.getComment());
		}
	}
}
