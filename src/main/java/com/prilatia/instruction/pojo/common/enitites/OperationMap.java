/*
 * Holds one OPERATION_MAP row without its dictionary id. The constructor arguments follow the
 * column order after that id, as SqliteFile inserts them. In the example and test data, head and
 * foot rows have a null operation and mode 0, and body rows have operation type 4 and instype 0.
 */
package com.prilatia.instruction.pojo.common.enitites;

/**
 * 操作映射: one instruction template of a dictionary.
 */
public class OperationMap {
	private String standardoperation;   //ADD、MOD、DEL
	private int productionmode;         //7 新增、9 修改、11 删除、12 删除后新增
	private int operationtype;          //1 网元、2 指令字典、3 指令、4 指令body
	private int instype;                //1 头、2 尾
	private String instemplate;         //指令模板
	private int inssequence;            //指令顺序

	public OperationMap(String standardoperation, int productionmode, int operationtype, int instype,
			String instemplate, int inssequence) {
		this.standardoperation = standardoperation;
		this.productionmode = productionmode;
		this.operationtype = operationtype;
		this.instype = instype;
		this.instemplate = instemplate;
		this.inssequence = inssequence;
	}

	public String getStandardoperation() {
		return standardoperation;
	}

	public int getProductionmode() {
		return productionmode;
	}

	public int getOperationtype() {
		return operationtype;
	}

	public int getInstype() {
		return instype;
	}

	public String getInstemplate() {
		return instemplate;
	}

	public int getInssequence() {
		return inssequence;
	}
}
