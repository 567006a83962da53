/*
 * Hands out the next free number from a caller-supplied list of numeric strings, then trims that
 * list so the next call starts from the value just issued. Only the list constructor fills
 * sequenceList; the other fields are returned by the IValueSequence accessors.
 */
package com.prilatia.para.process.sequence.impl;

import com.prilatia.instruction.pojo.checkdata.ICheckData;
import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultValueMultiSequence implements IValueSequence {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultValueMultiSequence.class);

    private Map<String,IValueSequence> sequences = new HashMap<String,IValueSequence>();
    private int step = 0;
    private final String formatLength;
    private int maxStep = 0;

    private String groupName;
    private int defaultValue =0;
    /**
     * Searched with contains and indexOf on String forms, so only String entries match;
     * getNextValue shrinks it in place, and it is the caller's own list when passed to the list
     * constructor.
     */
    private List sequenceList=new ArrayList();

    /**
     * Leaves sequenceList as the empty default list.
     */
    public DefaultValueMultiSequence(int step,String formatLength,Map<String,IValueSequence> sequences,int maxStep,int defaultValue){
        this.step = step;
        this.maxStep = maxStep;
        this.formatLength=formatLength;
        this.sequences = sequences;
        this.defaultValue=defaultValue;
    }

    public DefaultValueMultiSequence(int step,List sequenceList){
        this.step=step;
        this.sequenceList=sequenceList;
        this.formatLength="";
    }

    /**
     * Example: list ["5","6","8"] starts at 5, skips 5 and 6 and returns "7"; "5" is cleared and
     * "6" is overwritten, leaving ["7","8"]. The next call skips 7 and 8, returns "9" and leaves
     * ["9"]. The parameters are not read, and an empty list fails at get(0).
     */
    public synchronized String getNextValue(String nameIndex, Map<String, Map<String, IValueSequence>> groupInf, String groupName, Map<String, IValueSequence> sequences, ICheckData checkDataStd) {
        String result = "";

        //从列表首值开始，取第一个不在列表中的值
        int currentValue= Integer.valueOf(String.valueOf(sequenceList.get(0))) ;
        LOGGER.error("currentValue:"+currentValue);
        while (true){
            if (sequenceList.contains(currentValue+"")){
                currentValue++;
            }else {
                break;
            }
        }
        result=currentValue+"";
        LOGGER.error("result:"+result);

        // Entries before the value just below the result are dropped, and that slot then holds the
        // result, so element 0 is the last issued value.
        int preIndex=sequenceList.indexOf(String.valueOf(currentValue-1));

        sequenceList.subList(0,preIndex).clear();
        sequenceList.set(0,result);

        return result;
    }

    public int getMaxStep() {
        return this.maxStep;
    }

    public Map<String, IValueSequence> getSequences() {
        return this.sequences;
    }

    public int getStep() {
        return this.step;
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    public void setSequences(Map<String, IValueSequence> sequences) {
        this.sequences = sequences;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String getInit() {
        return null;
    }

    public String getPrefix() {
        return null;
    }

    @Override
    public void setInit(String init) {

    }

    public void setPrefix(String prefix) {

    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {

    }
}
