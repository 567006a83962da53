/*
 * Picks a sequence generator from the parameter's Chinese value label and asks it to build the
 * IValueSequence for that parameter. getValueSequence reads the label, createSequenceGenerator
 * matches it against six fixed labels, and the chosen generator receives the parameter, element,
 * table, URL and sibling parameters unchanged.
 */
package com.prilatia.para.process.sequence;

import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.para.process.sequence.impl.AppointColumnGroupNoPrefixDefSequenceGeneratorImpl;
import com.prilatia.para.process.sequence.impl.AppointColumnGroupNoPrefixGNSequenceGeneratorImpl;
import com.prilatia.para.process.sequence.impl.AppointColumnGroupNoPrefixSequenceGeneratorImpl;
import com.prilatia.para.process.sequence.impl.AppointColumnGroupSequenceGeneratorImpl;
import com.prilatia.para.process.sequence.impl.DefaultSequenceGeneratorImpl;
import com.prilatia.para.process.sequence.impl.DefaultSequenceMultiGeneratorImpl;

import java.util.List;

public class ValueSequenceFactory {
	public static IValueSequence getValueSequence(IInstructionParameter param, String tableName, String url,
			INeElement ne,List<IInstructionParameter> instructionParams) {
		String chineseValue = param.getChineseValue();
		ISequenceGenerator generator = createSequenceGenerator(ne,chineseValue);
		if (generator != null) {
			return generator.createValueSequence(param, ne, tableName, url,instructionParams);
		}
		// An unmatched label gives no generator, so callers get null rather than an exception.
		return null;
	}

	/**
	 * Returns a fresh generator on every call; the label must be non-null because it is the
	 * receiver of each equals check.
	 */
	private static ISequenceGenerator createSequenceGenerator(INeElement ne,String name) {
		System.out.println("name----自增长名字----->" + name);
		ISequenceGenerator generator = null;
		if (name.equals("本列自增长")) {
			generator = new DefaultSequenceGeneratorImpl();
		}else if (name.equals("按指定列多分组自增长")) {
			generator = new DefaultSequenceMultiGeneratorImpl();
		}else if (name.equals("按指定列分组自增长")) {
			generator = new AppointColumnGroupSequenceGeneratorImpl();
		}else if (name.equals("按指定列分组无前缀自增长")) {
			generator = new AppointColumnGroupNoPrefixSequenceGeneratorImpl();
		}else if(name.equals("按GN防火墙分组无前缀自增长")){
			generator = new AppointColumnGroupNoPrefixGNSequenceGeneratorImpl();
		}else if(name.equals("按自定义分组无前缀自增长")){
			generator = new AppointColumnGroupNoPrefixDefSequenceGeneratorImpl();
		}
		
		
		// Null when none of the labels match; matching is exact String equality, so a label with
		// extra spaces also gives null.
		return generator;
	}
}
