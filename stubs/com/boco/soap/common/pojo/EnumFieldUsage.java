/*
 * Stand-in for the platform's field usage enum: the values this library reads.
 */
package com.boco.soap.common.pojo;

public enum EnumFieldUsage {
	IDENTITY,      //自增长字段
	CODE_FILED,    //业务码字段
	QUERY_FIELD,   //查询字段
	LOG_FIELD;     //日志字段
}
