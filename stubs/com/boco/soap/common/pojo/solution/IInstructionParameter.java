/*
 * Stand-in for the platform's instruction parameter type: only the members this library calls.
 * The library's caller hands in the implementation.
 */
package com.boco.soap.common.pojo.solution;

import com.boco.soap.common.pojo.EnumFieldUsage;
import com.prilatia.instruction.pojo.solution.IValueSequence;

public interface IInstructionParameter {
	/** @return the placeholder name used in templates and data items */
	String getEnglishName();

	/** @return the column of the device table that holds this parameter */
	String getChineseName();

	/** @return the rule string of an auto-increment sequence */
	String getEnglishValue();

	/** @return the rule name of an auto-increment sequence */
	String getChineseValue();

	EnumFieldUsage getFieldUsage();

	/** @return the FormatFactory type */
	int getFormat();

	IValueSequence getValueSequence();

	/** @return 1 when the parameter is part of the sort field */
	int getIsSort();

	Integer getPriority();
}
