/*
 * Builds the map from placeholder names to values that fills an instruction template, then
 * substitutes it into the template. getMakeParamMap picks its path by operation type. ADD and MOD
 * read the standard data and compute auto-increment values through each parameter's value
 * sequence. DEL reads the current network data, rewrites values through a replacement map and
 * filters IP and domain log fields using term and address links loaded from a local database. Each
 * value is stored as raw text and formatted text joined by ★. The maps handed to the constructor
 * are kept and updated across calls, so one instance carries group sequence and IP pairing state
 * between uses.
 */
package com.prilatia.para.process.paramprocess.impl;

import com.boco.inas.framework.mybatis.Session;
import com.boco.inas.framework.mybatis.SessionFactory;
import com.boco.soap.common.pojo.EnumFieldUsage;
import com.boco.soap.common.pojo.INeElement;
import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.checkdata.IDataItem;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.instruction.pojo.task.ICheckContext;
import com.prilatia.para.process.format.FormatFactory;
import com.prilatia.para.process.paramprocess.IParamProcess;
import com.prilatia.para.process.templateparser.TokenHandler;
import com.prilatia.para.process.templateparser.TokenParser;
import com.prilatia.para.process.templateparser.impl.GenericTokenParser;
import com.prilatia.para.process.templateparser.impl.NullableTokenParser;
import com.prilatia.para.process.templateparser.impl.VariableTokenHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParamProcess implements IParamProcess {

	private final Logger logger = LoggerFactory
		.getLogger(ParamProcess.class);

	/**
	 * Keyed by keyForReplace, a comma and an item's value; a hit replaces that item's value on
	 * DEL.
	 */
	private Map<String, String> delParaReplaceMap = null;

	private String keyForReplace = "";

	private ICheckContext subCheckContextP = null;

	/**
	 * Rows holding TERM and ADDRESS; chargeValue queries only while this is null or empty, so a
	 * non-empty list passed in prevents any query.
	 */
	private List<Map<String, ?>> arrayRes = new ArrayList<Map<String, ?>>();

	/**
	 * Address to term, filled by chargeValue; the first term seen for an address is kept.
	 */
	private Map<String, String> mapIp = new HashMap<String, String>();

	/**
	 * Term to its set of addresses (keys equal values); the size of the set tells one-to-one apart
	 * from one-to-many.
	 */
	private Map<String, Map<String, String>> termIp = new HashMap<String, Map<String, String>>();

	/**
	 * Term-plus-value pairs already emitted as ipMany; it lives across calls, so each pair yields
	 * ipMany once.
	 */
	private Map<String, String> termAndIpMap = new HashMap<String, String>();

	/**
	 * Group key to its name-index entries; it is passed to value sequences so that auto-increment
	 * values continue per group.
	 */
	private Map<String, Map<String, IValueSequence>> groupNameInf = new HashMap<String, Map<String, IValueSequence>>();

	public ParamProcess(Map<String, String> delParaReplaceMap,
			String keyForReplace,
			Map<String, Map<String, IValueSequence>> groupNameInf,
			ICheckContext subCheckContextP,
			List<Map<String, ?>> arrayRes,
			Map<String, String> mapIp,
			Map<String, Map<String, String>> termIp,
			Map<String, String> termAndIpMap) {
		super();
		// The constructor stores the caller's maps and list as given, so updates made here are
		// seen by the caller and by any other instance sharing them.
		this.delParaReplaceMap = delParaReplaceMap;
		this.keyForReplace = keyForReplace;
		this.groupNameInf = groupNameInf;
		this.subCheckContextP = subCheckContextP;
		this.arrayRes = arrayRes;
		this.mapIp = mapIp;
		this.termIp = termIp;
		this.termAndIpMap = termAndIpMap;
	}

	@Override
	public Map<String, String> getMakeParamMap(
			List<IInstructionParameter> solutionParas,
			ICheckData checkDataStd,
			ICheckData checkDataCur, String operateType) {
		Map<String, String> result = new HashMap<String, String>();
		// DEL needs current data; without it an empty map is returned.
		if (operateType != null && operateType.equals("DEL")) {
			if (checkDataCur == null) {
				return result;
			}
			result = InstructionMapDataForDel(checkDataCur, solutionParas);
		}
		// ADD and MOD build from the standard data, and a null standard data leaves the map empty.
		// Every other type, DEL included, takes the else branch, which returns the map already
		// built in either case.
		if (operateType != null
				&& (operateType.equals("ADD") || operateType.equals("MOD"))) {
			if (checkDataStd != null) {
				result = InstructionMapData(checkDataStd, checkDataCur,
						operateType);
			}
		} else {
			if (checkDataStd == null) {
				return result;
			}
		}
		return result;
	}

	@Override
	public String replaceParam(String template, Map<String, String> paramMap) {
		// Both passes share one handler over paramMap. Conditional nullable blocks are resolved
		// first, then @Value#{name} placeholders are replaced in whatever remains.
		TokenHandler handler = new VariableTokenHandler(paramMap);
		// 条件
		TokenParser parser = new NullableTokenParser("<nullable\\s+#\\{\\S+}>",
			"</nullable>", handler);
		String instructionStr = parser.parse(template);
		// A null from the conditional pass is returned without running the substitution pass.
		if (instructionStr == null) {
			return instructionStr;
		}
		// 替换
		parser = new GenericTokenParser("@Value#{", "}", handler);
		instructionStr = parser.parse(instructionStr);
		return instructionStr;
	}

	/**
	 * 功能： 获取自增值
	 * @param checkDataStd
	 * @param param
	 * @param dataItem
	 * @param autoIncreateName
	 * @return
	 */
	private synchronized String getIdentityValue(ICheckData checkDataStd,
			IInstructionParameter param, IDataItem dataItem,
			Map<String, String> autoIncreateName) {
		// Runs under the instance lock because it reads and seeds the shared groupNameInf. The
		// item value is comma-separated: field 1 is the group key, and fields 5 and 6 are a group
		// name and an index. Fewer than two fields, or fewer than seven in the labelled case,
		// throws ArrayIndexOutOfBoundsException.
		String englishValue = dataItem.getEnglishValue();
		String[] params = englishValue.split(",");
		String groupP = params[1];
		String chineseValue = param.getChineseValue();
		// For the fixed grouping label, an unseen group is first seeded with one name+index entry
		// mapped to null, and only then is the sequence asked for its next value.
		if (chineseValue.equals("按GN防火墙分组无前缀自增长")) {
			String groupNameValue = params[5];
			String groupNameIndex = params[6];
			if (!groupNameInf.containsKey(groupP)) {
				Map<String, IValueSequence> groupDetail = new HashMap<String, IValueSequence>();
				groupDetail.put(groupNameValue + groupNameIndex, null);
				groupNameInf.put(groupP, groupDetail);
			}
			IValueSequence valueSequence = param.getValueSequence();
			String value = valueSequence.getNextValue(groupNameIndex,
				groupNameInf, groupP, null, checkDataStd);
			System.out.println("111---------->>>>" + value);
			// A comma means the value and a group name came back together: for "12,grpA" this
			// returns "12" and records grpA under the group key for autoIncreateReplace.
			if (value.contains(",")) {
				String[] splitIndex = value.split(",");
				autoIncreateName.put(groupP, splitIndex[1]);
				return splitIndex[0];
			}
			// Otherwise the first key of the group's map is recorded. With a HashMap that is
			// whichever key iteration yields first, which is fixed only when the group holds one
			// entry.
			Map<String, IValueSequence> groupValueMap = groupNameInf.get(groupP);
			if (groupValueMap != null) {
				for (String groupValueNew : groupValueMap.keySet()) {
					autoIncreateName.put(groupP, groupValueNew);
					break;
				}
			}
			return value;
		} else {
			// Exactly eight fields select an index taken from field 6. Any other count builds the
			// sequence key from item values.
			if (params.length == 8) {
				// 其他自增长，根据名称来生成索引值
				String groupNameValue = params[5];
				String groupNameIndex = params[6];
				IValueSequence valueSequence = param.getValueSequence();
				return valueSequence.getNextValue(groupNameIndex,
					groupNameInf, groupP, null, checkDataStd);
			} else {
				// 其他场景
				String groupValue = "";
				// Field 1 may list parameter names split by |. The first item matching each name
				// adds its value, so "A|B" with values x and y gives the key "xy"; a name with no
				// match adds nothing.
				String[] groups = groupP.split("\\|");
				for (String str : groups) {
					for (IDataItem item : checkDataStd.getData().getItems()) {
						if (item.getParam().getParamName() != null
								&& item.getParam().getParamName()
										.equals(str)) {
							groupValue += item.getEnglishValue();
							break;
						}
					}
				}
				IValueSequence valueSequence = param.getValueSequence();
				return valueSequence.getNextValue(groupValue,
					null, null, null, checkDataStd);
			}
		}
	}

	/**
	 * 功能： 指令参数占位符以及值映射，并且计算自增值
	 * @param checkDataStd
	 * @param checkDataCur
	 * @param operateType
	 * @return Map 占位符-Value
	 */
	private Map<String, String> InstructionMapData(ICheckData checkDataStd,
			ICheckData checkDataCur, String operateType) {
		Map<String, String> result = new HashMap<String, String>();
		List<IDataItem> items = checkDataStd.getData().getItems();
		List<IInstructionParameter> params = checkDataStd.getData()
				.getInstruction().getParams();
		Map<String, String> autoIncreateName = new HashMap<String, String>();
		// For each instruction parameter, every data item with a matching parameter name writes an
		// entry, so when several items match, the last one wins.
		for (IInstructionParameter param : params) {
			String paramName = param.getEnglishName();
			for (IDataItem idataItem : items) {
				if (idataItem.getParam().getParamName()
						.equals(param.getEnglishName())) {
					String value = "";
					String resValue = "";
					// IDENTITY parameters get a fresh auto-increment value, and the unformatted
					// value is kept as resValue before formatting.
					if (param.getFieldUsage()
							.equals(EnumFieldUsage.IDENTITY)) {
						value = getIdentityValue(checkDataStd, param,
							idataItem, autoIncreateName);
						resValue = value;
						value = FormatFactory.getFactory()
								.getFormat(param.getFormat())
								.format(value);
					} else if ((param.getFieldUsage()
							.equals(EnumFieldUsage.CODE_FILED)
							|| param.getFieldUsage()
									.equals(EnumFieldUsage.QUERY_FIELD))
							&& operateType.equals("MOD")
							&& checkDataCur != null) {
						// 业务码处理：取现网数据的值
						for (IDataItem curDataItem : checkDataCur.getData()
								.getItems()) {
							// On MOD, code and query fields take the current data's value for the
							// same parameter. The last matching item wins, and with no match the
							// value stays empty.
							if (idataItem.getParam().getParamName().equals(
								curDataItem.getParam().getParamName())) {
								value = curDataItem.getEnglishValue();
							}
						}
						resValue = value;
						value = FormatFactory.getFactory()
								.getFormat(param.getFormat())
								.format(value);
					} else {
						value = idataItem.getEnglishValue();
						resValue = value;
						value = FormatFactory.getFactory()
								.getFormat(param.getFormat())
								.format(value);
					}
					// Stored as raw★formatted; for example, raw 7 formatted as F gives "7★F".
					result.put(paramName, resValue + "★" + value);
				}
			}
		}
		// 重新替换
		autoIncreateReplace(result, autoIncreateName);
		// Before this return, autoIncreateReplace has overwritten every entry whose parameter name
		// equals a recorded group key.
		return result;
	}

	/**
	 * 功能： 指令参数占位符以及值映射，获取删除domain解析的参数值
	 * @param checkData
	 * @param solutionParas
	 * @return Map 占位符-Value
	 */
	private Map<String, String> InstructionMapDataForDel(ICheckData checkData,
			List<IInstructionParameter> solutionParas) {
		Map<String, String> result = new HashMap<String, String>();
		List<IDataItem> items = checkData.getData().getItems();
		String value = "";
		String resValue = "";
		// Every item yields an entry keyed by its parameter name. A replacement hit also rewrites
		// the item's English value in place, so the new value stays on checkData after this call.
		for (IDataItem idataItem : items) {
			value = idataItem.getEnglishValue();
			String fullKey = keyForReplace + "," + idataItem.getEnglishValue();
			if (delParaReplaceMap.get(fullKey) != null) {
				String englishValue = delParaReplaceMap.get(fullKey);
				idataItem.setEnglishValue(englishValue);
				value = idataItem.getEnglishValue();
			}
			// DEL applies no formatting, so both halves of raw★formatted hold the same value.
			resValue = value;
			result.put(idataItem.getParam().getParamName(),
				resValue + "★" + value);
		}

		Map<String, String> resultRemove = new HashMap<String, String>();
		// Only LOG_FIELD parameters present in the result are examined below; every other entry
		// passes through unchanged.
		for (IInstructionParameter paraSolution : solutionParas) {
			if (result.containsKey(paraSolution.getEnglishName())
					&& paraSolution
							.getFieldUsage() == EnumFieldUsage.LOG_FIELD) {
				resultRemove.put(paraSolution.getEnglishName(),
					result.get(paraSolution.getEnglishName()));
			}
		}

		String termAndIp = "";
		for (String englishName : resultRemove.keySet()) {
			if (result != null && result.size() > 0) {
				// 判定domain以及ip地址伪原值处理
				if (resultRemove.get(englishName) == null
						|| resultRemove.get(englishName).equals("null★null")
						|| resultRemove.get(englishName).equals("")) {
					// Null, empty and "null★null" log values are dropped.
					result.remove(englishName);
				}
				// 计算ip、domain关系 当为V_ER_PGW_CONTE_FREE等表时，查询出term与address关系将结果置入arrayRes
				if (subCheckContextP.getDictIdQuery()
						.contains("V_ER_PGW_CONTE_FREE_3L")
						|| subCheckContextP.getDictIdQuery()
								.contains("V_ER_PGW_CONTE_FREE_7L_URL_NET")
						|| subCheckContextP.getDictIdQuery()
								.contains("V_ER_PGW_CONTE_FREE_7L_URL_WP1")
						|| subCheckContextP.getDictIdQuery().contains(
							"V_ER_PGW_CONTE_FREE_7L_URL_WP2")) {
					// chargeValue runs only when the dictionary query names one of the four listed
					// views. Otherwise mapIp and termIp keep whatever the caller supplied.
					chargeValue();
				}
				String curValue = resultRemove.get(englishName);
				// The term is found from the raw half of the value, and termlevel is the number of
				// addresses under that term, or 0 when the term is unknown.
				String termValue = mapIp.get(curValue.split("★")[0]);
				int termlevel = 0;
				if (termValue != null && !termValue.equals("")) {
					termlevel = termIp.get(termValue) == null ? 0 : termIp
							.get(termValue).size();
				}
				// Only ipMany's own pair is used after the loop.
				if (englishName.equals("ipMany")) {
					termAndIp = termValue + curValue;
				}
				// 一对多,中有一个
				if (termlevel > 1) {
					// If term t maps to both a1 and a2, termlevel is 2, so ipOne is dropped and
					// ipMany kept; with one address or none, ipMany is dropped instead.
					if (englishName != null && englishName.equals("ipOne")) {
						result.remove(englishName);
					}
				} else {
					// 一对一 处理
					if (englishName != null && englishName.equals("ipMany")) {
						result.remove(englishName);
					}
				}
			}
		}
		// A kept ipMany survives only the first time its term-plus-value pair is seen across
		// calls. The pair is then recorded in termAndIpMap, and later repeats of it drop ipMany.
		if (result.get("ipMany") != null
				&& !termAndIpMap.containsKey(termAndIp)) {
			termAndIpMap.put(termAndIp, termAndIp);
		} else {
			if (result.get("ipMany") != null) {
				result.remove("ipMany");
			}
		}
		return result;
	}

	/**
	 * 功能： 自增参数值处理，替换
	 * @param result
	 * @param autoIncreateName
	 */
	private void autoIncreateReplace(Map<String, String> result,
			Map<String, String> autoIncreateName) {
		// Only group keys that also name a parameter in the result are replaced, with the group
		// name on both sides, as in "grpA★grpA".
		if (result != null && autoIncreateName != null
				&& autoIncreateName.size() > 0) {
			for (String groupValue : autoIncreateName.keySet()) {
				if (result.containsKey(groupValue)) {
					result.put(groupValue,
						autoIncreateName.get(groupValue) + "★"
								+ autoIncreateName.get(groupValue));
				}
			}
		}
	}

	/**
	 * 功能：查询出term与address关系将结果置入arrayRes，并填充mapIp与termIp
	 */
	private void chargeValue() {
		// A query that returns no rows leaves arrayRes empty, so the next call queries again.
		if (arrayRes == null || arrayRes.size() == 0) {
			arrayRes = queryIp34Address(subCheckContextP.getNe(),
				subCheckContextP.getDictIdQuery(),
				subCheckContextP.getDbFile());
			// Each row is handled once for every key it has, but only ADDRESS and TERM are read,
			// and the containsKey checks make the repeats change nothing. For example, rows
			// (t1,a1) and (t1,a2) give mapIp {a1:t1, a2:t1} and termIp {t1:{a1,a2}}.
			for (Map<String, ?> mapQuery : arrayRes) {
				for (String key : mapQuery.keySet()) {
					if (mapQuery.get("ADDRESS") != null
							&& !mapIp.containsKey(mapQuery.get("ADDRESS"))) {
						// ip-domain
						mapIp.put(mapQuery.get("ADDRESS").toString(),
							mapQuery.get("TERM") == null ? ""
									: mapQuery.get("TERM").toString());
					}
					if (mapQuery.get("TERM") != null
							&& !termIp.containsKey(mapQuery.get("TERM"))) {
						// domain-ip 一对多判定依据
						Map<String, String> ipAddress = new HashMap<String, String>();
						// A term seen for the first time starts its set with this row's address;
						// the set stays empty if the address is null.
						String curKey = mapQuery.get("ADDRESS") == null ? ""
								: mapQuery.get("ADDRESS").toString();
						if (!curKey.equals("")
								&& !ipAddress.containsKey(curKey)) {
							ipAddress.put(curKey, curKey);
						}
						termIp.put(mapQuery.get("TERM").toString(), ipAddress);
					} else {
						// A known term gains this row's address when that address is non-empty and
						// not yet present.
						if (mapQuery.get("TERM") != null
								&& termIp.get(mapQuery.get("TERM")
										.toString()) != null) {
							// domain-ip 一对多判定依据
							String curKeyOther = mapQuery.get(
								"ADDRESS") == null ? ""
										: mapQuery.get("ADDRESS").toString();
							Map<String, String> mapOther = termIp
									.get(mapQuery.get("TERM").toString());
							if (!curKeyOther.equals("")
									&& !mapOther.containsKey(curKeyOther)) {
								mapOther.put(curKeyOther, curKeyOther);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 功能： 查询domain解析的ip地址
	 * @param neInf
	 * @param curTable
	 * @param dbFile
	 * @return
	 */
	private List<Map<String, ?>> queryIp34Address(INeElement neInf,
			String curTable, String dbFile) {
		// The table name is the segment after the first hyphen in curTable, up to any second one.
		// A value with no hyphen throws ArrayIndexOutOfBoundsException.
		String curtableStr = curTable.split("-")[1];
		// 转义单引号，防止设备名破坏SQL字面量
		String deviceName = String.valueOf(neInf.getName()).replace("'", "''");
		String sql = "";
		if (curtableStr.contains("V_ER_PGW_CONTE_FREE_3L")) {
			sql = "   select TERM,ADDRESS from V_ER_PGW_CONTE_FREE_3L where devicename = '"
					+ deviceName + "'";
		} else {
			// Other tables alias RULE_NAME as TERM and TERM as ADDRESS, so every query yields the
			// two keys that chargeValue reads.
			sql = "   select RULE_NAME as  TERM  , TERM as ADDRESS from "
					+ curtableStr + " where devicename = '" + deviceName
					+ "'";
		}
		// The session is opened on the local file database named by dbFile and closed in finally,
		// even if the query throws.
		Session session = SessionFactory.getSession("FILE", dbFile);
		Map<String, String> para = new HashMap<String, String>();
		para.put("sql", sql);
		try {
			return session.query("get_local_data", para);
		} finally {
			session.close();
		}
	}

}
