/*
 * Describes one instruction parameter: its placeholder and column names, its field usage, its
 * format code, and optional auto-increment and sort settings. Each optional setting is made by a
 * chained call that returns this. The value sequence is set separately, after the parameter list
 * exists, because the factory that builds it needs that list.
 */
package caller;

import com.boco.soap.common.pojo.EnumFieldUsage;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.solution.IValueSequence;

/** The caller's instruction parameter. */
public class Parameter implements IInstructionParameter {
	private final String englishName;
	private final String chineseName;
	private final EnumFieldUsage fieldUsage;
	private final int format;
	/**
	 * Null unless rule sets it. For an auto-increment parameter it holds a rule string such as
	 * 1,POOL_NAME,POOL_NO,0, which DefaultSequenceMultiGeneratorImpl splits into step, group name,
	 * index parameter and format.
	 */
	private String englishValue;
	private String chineseValue;
	private IValueSequence valueSequence;
	/**
	 * Stays 0, with priority null, until sort is called.
	 */
	private int isSort;
	private Integer priority;

	/**
	 * @param englishName the placeholder name
	 * @param chineseName the column of the device table
	 */
	public Parameter(String englishName, String chineseName, EnumFieldUsage fieldUsage, int format) {
		this.englishName = englishName;
		this.chineseName = chineseName;
		this.fieldUsage = fieldUsage;
		this.format = format;
	}

	/** Makes this an auto-increment parameter: its rule string and rule name. */
	public Parameter rule(String ruleString, String ruleName) {
		this.englishValue = ruleString;
		this.chineseValue = ruleName;
		return this;
	}

	/** Makes this parameter part of the sort field. */
	public Parameter sort(int priority) {
		this.isSort = 1;
		this.priority = priority;
		return this;
	}

	public void setValueSequence(IValueSequence valueSequence) {
		this.valueSequence = valueSequence;
	}

	@Override
	public String getEnglishName() {
		return englishName;
	}

	@Override
	public String getChineseName() {
		return chineseName;
	}

	@Override
	public String getEnglishValue() {
		return englishValue;
	}

	@Override
	public String getChineseValue() {
		return chineseValue;
	}

	@Override
	public EnumFieldUsage getFieldUsage() {
		return fieldUsage;
	}

	@Override
	public int getFormat() {
		return format;
	}

	@Override
	public IValueSequence getValueSequence() {
		return valueSequence;
	}

	@Override
	public int getIsSort() {
		return isSort;
	}

	@Override
	public Integer getPriority() {
		return priority;
	}
}
