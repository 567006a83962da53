-- OPERATION_MAP: the instruction templates that the DBDtInfoService stand-in reads.
-- OPERATIONTYPE 1 网元, 2 指令字典, 3 指令 (head and foot lines, INSTYPE 1 头, 2 尾), 4 body.
-- Body rows: STANDARDOPERATION ADD, MOD or DEL with PRODUCTIONMODE 7 新增, 9 修改, 11 删除, 12 删除后新增.
CREATE TABLE OPERATION_MAP (
    DICT_ID           TEXT NOT NULL,
    STANDARDOPERATION TEXT,
    PRODUCTIONMODE    INTEGER,
    OPERATIONTYPE     INTEGER NOT NULL,
    INSTYPE           INTEGER,
    INSTEMPLATE       TEXT,
    INSSEQUENCE       INTEGER
);
