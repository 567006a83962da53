/*
 * Carries the dictionary query, the instruction parameters, the network element and the device
 * SQLite path. The library reads them through ICheckContext. Each one is returned exactly as the
 * constructor received it.
 */
package caller;

import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.task.ICheckContext;

import java.util.List;

/** The caller's check context. */
public class CheckContext implements ICheckContext {
	/**
	 * Dictionary id, a dash and the device table, as in D100-NAT_POOL; the table part names the
	 * table the library reads from dbFile.
	 */
	private final String dictIdQuery;
	private final List<IInstructionParameter> instructParas;
	private final INeElement ne;
	private final String dbFile;

	/**
	 * @param dictIdQuery "dictId-TABLE"
	 * @param dbFile      the SQLite file of device data
	 */
	public CheckContext(String dictIdQuery, List<IInstructionParameter> instructParas, INeElement ne, String dbFile) {
		this.dictIdQuery = dictIdQuery;
		this.instructParas = instructParas;
		this.ne = ne;
		this.dbFile = dbFile;
	}

	@Override
	public String getDictIdQuery() {
		return dictIdQuery;
	}

	@Override
	public List<IInstructionParameter> getInstructParas() {
		return instructParas;
	}

	@Override
	public INeElement getNe() {
		return ne;
	}

	@Override
	public String getDbFile() {
		return dbFile;
	}
}
