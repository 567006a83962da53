/*
 * Holds one parameter name and its value, and returns itself as its parameter, so the name comes
 * from the same object.
 */
package caller;

import com.prilatia.instruction.pojo.checkdata.IDataItem;
import com.prilatia.instruction.pojo.checkdata.IDataItemParam;

/** The caller's data item: one parameter's value; it is its own parameter reference. */
public class DataItem implements IDataItem, IDataItemParam {
	private final String paramName;
	/**
	 * Not final, because for DEL the library may overwrite this with a replacement value.
	 */
	private String englishValue;

	public DataItem(String paramName, String englishValue) {
		this.paramName = paramName;
		this.englishValue = englishValue;
	}

	@Override
	public String getEnglishValue() {
		return englishValue;
	}

	@Override
	public void setEnglishValue(String englishValue) {
		this.englishValue = englishValue;
	}

	@Override
	public String getParamName() {
		return paramName;
	}

	@Override
	public IDataItemParam getParam() {
		return this;
	}
}
