/*
 * Serves as the check data, its content and its instruction all at once, since getData and
 * getInstruction both return this object. The key, the parameter list and the items are fixed at
 * construction.
 */
package caller;

import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.checkdata.IData;
import com.prilatia.instruction.pojo.checkdata.IDataItem;
import com.prilatia.instruction.pojo.solution.IInstruction;

import java.util.Arrays;
import java.util.List;

/** The caller's check data: key, items and the instruction's parameters in one object. */
public class CheckData implements ICheckData, IData, IInstruction {
	/**
	 * Also becomes the sort field of every line made from this data when no parameter is marked
	 * for sorting.
	 */
	private final String key;
	private final List<IInstructionParameter> params;
	private final List<IDataItem> items;

	public CheckData(String key, List<IInstructionParameter> params, IDataItem... items) {
		this.key = key;
		this.params = params;
		// Arrays.asList wraps the varargs array in a fixed-size list; passing no items gives an
		// empty list.
		this.items = Arrays.asList(items);
	}

	@Override
	public IData getData() {
		return this;
	}

	@Override
	public List<IDataItem> getItems() {
		return items;
	}

	@Override
	public IInstruction getInstruction() {
		return this;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public List<IInstructionParameter> getParams() {
		return params;
	}
}
