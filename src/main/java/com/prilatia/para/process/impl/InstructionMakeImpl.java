/*
 * Builds the command list for one sub-task. The constructor sorts the dictionary's operation
 * templates by operation and production mode into add, modify, delete and delete-then-add lists.
 * makeExecutor first emits head and foot templates, then body commands for each checked item. Each
 * item's check result selects the operations, getInstructionEntity fills each template through
 * ParamProcess and splits multi-command output, and getSortField derives the sort key stored on
 * every command. The dedup lists and the maps handed to ParamProcess are instance fields, so they
 * persist across all items and across repeated makeExecutor calls on one instance.
 */
package com.prilatia.para.process.impl;

import com.boco.soap.common.pojo.solution.IInstructionParameter;
import com.boco.soap.db.service.DBDtInfoService;
import com.boco.soap.db.service.DBServiceManager;
import com.prilatia.instruction.entities.InstructionEnitity;
import com.prilatia.instruction.pojo.checkdata.EnumCheckDataReturnType;
import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.common.enitites.OperationMap;
import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.instruction.pojo.task.ICheckContext;
import com.prilatia.instruction.pojo.transition.MakeEnitity;
import com.prilatia.instruction.pojo.transition.MakeEnitityGroup;
import com.prilatia.para.process.EnumMakeConfigType;
import com.prilatia.para.process.EnumOperationType;
import com.prilatia.para.process.IInstructionMakeExecutor;
import com.prilatia.para.process.paramprocess.IParamProcess;
import com.prilatia.para.process.paramprocess.impl.ParamProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/***
 * 指令组装实现类 组装实例化
 *
 */
public class InstructionMakeImpl implements IInstructionMakeExecutor {
    private ICheckContext subCheckContextP = null;                                  //子任务上下文
    private List<OperationMap> operationAddList = null;                             //新增操作
    private List<OperationMap> operationModList = null;                             //修改操作
    private List<OperationMap> operationDelList = null;                             //删除操作
    private List<OperationMap> operationDelAddList = null;                          //多行删除多行新增：先删除、后新增
    private Map<String, String> delParaReplaceMap = null;                           // 参数替换内容：使用快速入库时需要替换
    private String keyForReplace = "";                                              //快速入库时参数需要替换的值
    /**
     * The same map object is passed to every ParamProcess that getInstructionEntity creates, so
     * entries one call puts into it are visible to later calls.
     */
    private Map<String, Map<String, IValueSequence>> groupNameInf = new HashMap<String, Map<String, IValueSequence>>();

    /**
     * 组装实例化
     *
     * @param subCheckContext 子任务
     * @param makeList        组装数据源
     * @param delParaMap      入库参数替换内容
     * @param keyReplace      入库需要替换的key
     */
    public InstructionMakeImpl(ICheckContext subCheckContext, List<MakeEnitityGroup> makeList, Map<String, String> delParaMap, String keyReplace) {
        subCheckContextP = subCheckContext;
        operationAddList = new ArrayList<OperationMap>();
        operationModList = new ArrayList<OperationMap>();
        operationDelList = new ArrayList<OperationMap>();
        operationDelAddList = new ArrayList<OperationMap>();
        keyForReplace = keyReplace;
        delParaReplaceMap = delParaMap;
        DBDtInfoService service = (DBDtInfoService) DBServiceManager.getInstance().getDBService("db_service_dt");
        // The dictionary id is the text before the first hyphen of the query id, e.g. 12-3 gives
        // 12; with no hyphen the whole string is used.
        String dictId = subCheckContextP.getDictIdQuery().split("-")[0];

        List<OperationMap> operationList = service.getOperationMap(dictId, null, 0, 0, "4", 0);      //获取操作映射

        // Only four operation and mode pairs are kept: ADD with 7, MOD with 9, MOD with 12 (delete
        // then add) and DEL with 11. These are the same codes getEnumMakeProductType maps to
        // M35_7, M35_9, M35_12 and M35_11. Rows with any other pair are dropped.
        for (OperationMap operationMap : operationList) {
            String operation = operationMap.getStandardoperation();
            int mode = operationMap.getProductionmode();
            if (operation.equals("ADD") && mode == 7) {
                operationAddList.add(operationMap);
            } else if (operation.equals("MOD") && mode == 9) {
                operationModList.add(operationMap);
            } else if (operation.equals("MOD") && mode == 12) {
                operationDelAddList.add(operationMap);
            } else if (operation.equals("DEL") && mode == 11) {
                operationDelList.add(operationMap);
            }
        }
    }

    /**
     * 组装执行类
     *
     * @param makeList 组装数据源
     * @return 组装好的指令集合
     */
    @Override
    public List<InstructionEnitity> makeExecutor(List<MakeEnitityGroup> makeList) {
        List<InstructionEnitity> instructionList = new ArrayList<InstructionEnitity>();
        //1.网元及以上级别指令
        List<InstructionEnitity> neAndDictLevelInstrList = getNeAndDictLevelInstr();
        if (neAndDictLevelInstrList != null && neAndDictLevelInstrList.size() > 0) {
            instructionList.addAll(neAndDictLevelInstrList);
        }
        //2.操作级指令
        List<InstructionEnitity> operateLevelInstrList = new ArrayList<InstructionEnitity>();
        // Items are handled group by group in list order, so output order follows makeList, and
        // one item may contribute commands for several operations.
        for (MakeEnitityGroup makeGroup : makeList) {
            for (MakeEnitity makeObject : makeGroup.getMakeEnititys()) {
                List<InstructionEnitity> _instructionList = getAllInstruction(makeObject);
                if (_instructionList != null && _instructionList.size() > 0) {
                    operateLevelInstrList.addAll(_instructionList);
                }
            }
        }
        if (operateLevelInstrList.size() > 0) {
            instructionList.addAll(operateLevelInstrList);
        } else {
            // When no item produced a body command, the head and foot commands added above are
            // discarded as well, so a run with nothing to change yields no commands at all.
            instructionList = new ArrayList<InstructionEnitity>();                  //没有操作级指令时返回空列表
        }
        return instructionList;
    }

    /**
     * 获取网元级和指令字典级指令
     *
     * @return
     */
    private List<InstructionEnitity> getNeAndDictLevelInstr() {
        List<InstructionEnitity> instructionList = new ArrayList<InstructionEnitity>();
        // The service and dictionary id are obtained the same way as in the constructor.
        String dictId = subCheckContextP.getDictIdQuery().split("-")[0];
        DBDtInfoService service = (DBDtInfoService) DBServiceManager.getInstance().getDBService("db_service_dt");
        List<OperationMap> operationNeList = service.getOperationMap(dictId, null, 0, 1, "1,2,3", 0);      //获取网元、指令字典、指令头尾配置的指令模板
        for (OperationMap operationMap : operationNeList) {
            String instrLevel = "";
            String instrType = "";
            String comment = "";
            // An operationtype of 1, 2 or 3 selects network-element, dictionary or operation
            // level, and an instype of 1 or 2 selects head or foot. Other values leave level, type
            // or comment as empty strings, but the row still yields a command.
            EnumMakeConfigType optionType = EnumMakeConfigType.getEnumMakeOptionType(operationMap.getOperationtype());
            if (optionType.equals(EnumMakeConfigType.M43_1)) {                      //网元
                instrLevel = EnumMakeConfigType.NE_LEVEL.toString();
                EnumMakeConfigType instype = EnumMakeConfigType.getEnumMakeInstructionConfigType(operationMap.getInstype());
                if (instype.equals(EnumMakeConfigType.M44_1)) {
                    instrType = EnumMakeConfigType.INSTR_HEAD.toString();
                    comment = "网元头";
                } else if (instype.equals(EnumMakeConfigType.M44_2)) {
                    instrType = EnumMakeConfigType.INSTR_FOOT.toString();
                    comment = "网元尾";
                }

            } else if (optionType.equals(EnumMakeConfigType.M43_2)) {                 //指令字典
                instrLevel = EnumMakeConfigType.DICT_LEVEL.toString();
                EnumMakeConfigType instype = EnumMakeConfigType.getEnumMakeInstructionConfigType(operationMap.getInstype());
                if (instype.equals(EnumMakeConfigType.M44_1)) {
                    instrType = EnumMakeConfigType.INSTR_HEAD.toString();
                    comment = "指令字典头";
                } else if (instype.equals(EnumMakeConfigType.M44_2)) {
                    instrType = EnumMakeConfigType.INSTR_FOOT.toString();
                    comment = "指令字典尾";
                }

            } else if (optionType.equals(EnumMakeConfigType.M43_3)) {                       //指令
                instrLevel = EnumMakeConfigType.OPER_LEVEL.toString();
                EnumMakeConfigType instype = EnumMakeConfigType.getEnumMakeInstructionConfigType(operationMap.getInstype());
                if (instype.equals(EnumMakeConfigType.M44_1)) {
                    instrType = EnumMakeConfigType.INSTR_HEAD.toString();
                    comment = "指令头";
                } else if (instype.equals(EnumMakeConfigType.M44_2)) {
                    instrType = EnumMakeConfigType.INSTR_FOOT.toString();
                    comment = "指令尾";
                }
            }
            // Head and foot commands carry an empty check result, operation type and sort field
            // because they belong to no checked item.
            InstructionEnitity instructionEntity = new InstructionEnitity(subCheckContextP, operationMap.getInstemplate(), operationMap.getInssequence(), "", "", instrLevel, instrType, "", comment);
            instructionList.add(instructionEntity);
        }
        return instructionList;
    }

    /**
     * These lists live as long as the instance. An item whose data equals data already handled,
     * judged by ICheckData.equals through List.contains, produces no second command for that
     * operation. Add and modify key on the source data, delete on the target data.
     */
    private List<ICheckData> stdAddCheckDataList = new ArrayList<ICheckData>();  //已组装新增的数据，避免重复组装指令
    private List<ICheckData> curModCheckDataList = new ArrayList<ICheckData>();  //已组装修改的数据，避免重复组装指令
    private List<ICheckData> curDelCheckDataList = new ArrayList<ICheckData>();  //已组装删除的数据，避免重复组装指令

    /**
     * 指令组装
     *
     * @param makeObject 组装源数据
     * @return 指令
     */
    private List<InstructionEnitity> getAllInstruction(MakeEnitity makeObject) {
        String instrLevel = EnumMakeConfigType.OPER_LEVEL.toString();
        String instrType = EnumMakeConfigType.INSTR_BODY.toString();
        String comment = "";
        String operateType = "";
        List<InstructionEnitity> instructionAllList = new ArrayList<InstructionEnitity>();  //组装指令列表

        EnumCheckDataReturnType checkResult = makeObject.getCheckResult();                  //当前为哪种类型  漏配：新增；多配：删除；配置错误：修改 ；配置一致：不组装

        boolean bAddFlag = false;
        boolean bModFlag = false;
        boolean bDelFlag = false;
        boolean bDelAddFlag = false;

        // Each flag needs both the matching check result and at least one template of that kind.
        // LOST gives add and EXECESS gives delete. WRONG gives modify when modify templates exist
        // and delete-then-add when mode-12 templates exist; both can hold for one item.
        bAddFlag = checkResult.equals(EnumCheckDataReturnType.LOST) && operationAddList != null && operationAddList.size() > 0;
        bModFlag = checkResult.equals(EnumCheckDataReturnType.WRONG) && operationModList != null && operationModList.size() > 0;
        bDelFlag = checkResult.equals(EnumCheckDataReturnType.EXECESS) && operationDelList != null && operationDelList.size() > 0;
        bDelAddFlag = checkResult.equals(EnumCheckDataReturnType.WRONG) && operationDelAddList != null && operationDelAddList.size() > 0;

        ICheckData checkDataStd = null;
        ICheckData checkDataCur = null;

        // Delete-then-add reuses the ordinary add and delete paths, so its commands come from the
        // add and delete template lists, while the mode-12 list only acts as the trigger. If
        // either of those lists is empty, that half yields no command.
        if (bDelAddFlag) {        //修改操作 是先删除再添加
            bAddFlag = true;
            bDelFlag = true;
        }

        // The blocks run in fixed order (add, modify, delete), so in one item's result add
        // commands come before delete commands, even for delete-then-add.
        if (bAddFlag) {             //-----------------新增操作
            checkDataStd = makeObject.getSourceCheckData();
            if (!stdAddCheckDataList.contains(checkDataStd)) {
                stdAddCheckDataList.add(checkDataStd);
                comment = "新增指令";
                if (bDelAddFlag) {
                    comment = "修改->>>新增指令";
                }
                operateType = EnumOperationType.ADD.toString();
                // Add passes only the source data; the current-data argument is null.
                List<InstructionEnitity> instructionAddList = getInstructionEntity(instrLevel, instrType, operateType, checkDataStd, comment, checkResult.toString(), null);
                if (instructionAddList != null && instructionAddList.size() > 0) {
                    instructionAllList.addAll(instructionAddList);
                }
            }
        }
        if (bModFlag) {             //----------------修改操作
            checkDataStd = makeObject.getSourceCheckData();
            if (!curModCheckDataList.contains(checkDataStd)) {
                curModCheckDataList.add(checkDataStd);
                comment = "直接修改指令";
                operateType = EnumOperationType.MOD.toString();
                checkDataCur = makeObject.getTargetCheckData();
                // Modify is the only operation that passes both the source and the target data.
                List<InstructionEnitity> instructionModList = getInstructionEntity(instrLevel, instrType, operateType, checkDataStd, comment, checkResult.toString(), checkDataCur);
                if (instructionModList != null && instructionModList.size() > 0) {
                    instructionAllList.addAll(instructionModList);
                }
            }
        }
        if (bDelFlag) {         //--------------------删除操作
            checkDataCur = makeObject.getTargetCheckData();
            if (!curDelCheckDataList.contains(checkDataCur)) {
                curDelCheckDataList.add(checkDataCur);
                comment = "删除指令";
                if (bDelAddFlag) {
                    comment = "修改->>>删除指令";
                }
                operateType = EnumOperationType.DEL.toString();
                // Delete passes only the target data, with the standard argument null, so
                // getInstructionEntity builds its sort field from the target.
                List<InstructionEnitity> instructionDelList = getInstructionEntity(instrLevel, instrType, operateType, null, comment, checkResult.toString(), checkDataCur);
                if (instructionDelList != null && instructionDelList.size() > 0) {
                    instructionAllList.addAll(instructionDelList);
                }
            }
        }
        return instructionAllList;
    }

    /**
     * Each literal backslash-n pair is replaced with this marker so the text can then be split on
     * it.
     */
    protected String splitChar = "●";
    /**
     * These three maps and arrayRes are handed to every ParamProcess built in
     * getInstructionEntity, as the same objects each time.
     */
    private Map<String, String> mapIp = new HashMap<String, String>();
    private Map<String, Map<String, String>> termIp = new HashMap<String, Map<String, String>>();
    private Map<String, String> termAndIpMap = new HashMap<String, String>();

    /**
     * 获取组装完的指令
     *
     * @param instrLevel    指令级别
     * @param instrType     指令类型
     * @param operateType   操作类型
     * @param checkDataStd  标准值
     * @param comment       内容内容
     * @param checkResult   校核结果值
     * @param checkDataCur  当前值
     * @return 指令列表
     */
    private List<InstructionEnitity> getInstructionEntity(String instrLevel, String instrType, String operateType, ICheckData checkDataStd, String comment, String checkResult, ICheckData checkDataCur) {
        List<InstructionEnitity> instructionAllList = new ArrayList<InstructionEnitity>();
        // A new ParamProcess is built per call, but it receives the instance's shared maps and
        // list, so any state kept in them carries across items.
        IParamProcess paramProcess = new ParamProcess(delParaReplaceMap, keyForReplace, groupNameInf, subCheckContextP, arrayRes, mapIp, termIp, termAndIpMap);
        String instruction = "";
        // The resulting map is used both to fill every template below and to look up values for
        // the sort field.
        Map<String, String> paramMap = paramProcess.getMakeParamMap(subCheckContextP.getInstructParas(), checkDataStd, checkDataCur, operateType);

        String sortField = "";
        // Delete has no standard data, so its sort field is built from the current data and the
        // dictionary's parameter list.
        if (!operateType.equals("DEL")) {
            sortField = getSortField(checkDataStd, paramMap, false);
        } else {
            sortField = getSortField(checkDataCur, paramMap, true);
        }

        // getAllInstruction only passes ADD, MOD or DEL, and each of these selects a template list
        // loaded in the constructor.
        List<OperationMap> operateList = null;
        if (operateType.equals(EnumOperationType.ADD.toString())) {
            operateList = operationAddList;
        } else if (operateType.equals(EnumOperationType.MOD.toString())) {
            operateList = operationModList;
        } else if (operateType.equals(EnumOperationType.DEL.toString())) {
            operateList = operationDelList;
        }
        // Each template yields at least one command unless replaceParam returns null, in which
        // case the template is skipped. Every piece produced by splitting keeps the template's
        // sequence number.
        for (OperationMap operationMap : operateList) {
            instruction = paramProcess.replaceParam(operationMap.getInstemplate(), paramMap);
            if (instruction != null) {
                // A ● splits the filled template into several commands, e.g. A●B gives A and B.
                // String.split drops trailing empty pieces, so A●B● also gives just those two.
                if (instruction.indexOf("●") >= 0) {         //指令含有分隔符时拆分
                    for (String instructSplit : instruction.split("●")) {
                        InstructionEnitity instructionEntity = new InstructionEnitity(subCheckContextP, instructSplit, operationMap.getInssequence(), checkResult, operateType, instrLevel, instrType, sortField, comment);
                        instructionAllList.add(instructionEntity);
                    }
                } else if (instruction.contains("\\n")) {                                                    //指令含有换行符时按行拆分
                    for (String instructSplit : instruction.replace("\\n", splitChar).split(splitChar)) {
                        InstructionEnitity instructionEntity = new InstructionEnitity(subCheckContextP, instructSplit, operationMap.getInssequence(), checkResult, operateType, instrLevel, instrType, sortField, comment);
                        instructionAllList.add(instructionEntity);
                    }
                } else {
                    InstructionEnitity instructionEntity = new InstructionEnitity(subCheckContextP, instruction, operationMap.getInssequence(), checkResult, operateType, instrLevel, instrType, sortField, comment);
                    instructionAllList.add(instructionEntity);
                }
            }
        }
        return instructionAllList;
    }

    /**
     * 获取指令排序字段
     *
     * @param checkData : 源数据
     * @param paramMap  ： 入库参数映射
     * @param flag      ： 是否是删除字段
     * @return 排序字段值
     */
    private String getSortField(ICheckData checkData, Map<String, String> paramMap, boolean flag) {
        String data = "";
        List<IInstructionParameter> params;
        if (flag) { //删除时直接取指令字典参数
            params = subCheckContextP.getInstructParas();
        } else {
            // Non-delete calls read sort flags from the data's own instruction parameters, so
            // checkData must not be null here.
            params = checkData.getData().getInstruction().getParams();
        }

        // Entries are keyed by priority and kept in first-insertion order. Two sort parameters
        // with the same priority keep the first one's position but the later one's value.
        Map<Integer, String> paramPriorityMap = new LinkedHashMap<Integer, String>();
        for (IInstructionParameter iInstructionParameter : params) {
            if (iInstructionParameter.getIsSort() == 1) {
                Integer priority = iInstructionParameter.getPriority();
                String name = iInstructionParameter.getEnglishName();
                String value = "";
                // The scan looks for an exact name match; a sort parameter missing from paramMap
                // contributes an empty value.
                for (String paramName : paramMap.keySet()) {
                    if (paramName.equals(name)) {
                        value = paramMap.get(paramName);
                        break;
                    }
                }
                paramPriorityMap.put(priority, value);
            }
        }
        if (paramPriorityMap.size() > 0) {
            for (Map.Entry<Integer, String> entry : paramPriorityMap.entrySet()) {
                String priority = entry.getKey() + "";
                String field = entry.getValue();
                // Each entry becomes priority●value◆, e.g. priorities 1 and 2 with values A and B
                // give 1●A◆2●B◆.
                data += priority + "●" + field + "◆";
            }
        }
        // With no sort parameters, the data's own key becomes the sort field. Otherwise the final
        // ◆ is cut, turning 1●A◆2●B◆ into 1●A◆2●B.
        if (data.equals("")) {
            data = checkData.getData().getKey();
        } else {
            data = data.substring(0, data.length() - 1);
        }
        return data;
    }

    /**
     * This list is shared with every ParamProcess. It is declared after its use but initialized
     * with the other field initializers, before the constructor body runs.
     */
    private List<Map<String, ?>> arrayRes = new ArrayList<Map<String, ?>>();

}
