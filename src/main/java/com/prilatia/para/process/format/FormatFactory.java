/*
 * Hands out value formatters by integer code from one shared instance. Each formatter is created
 * on first request and cached in a map keyed by the code's decimal text, so later requests for
 * that code get the same object. Codes 1, 2, 3, 4, 5, 7 and 8 have formatters; any other code
 * returns null and nothing is cached.
 */
package com.prilatia.para.process.format;

import com.prilatia.para.process.format.impl.NoFormat;
import com.prilatia.para.process.format.impl.Prefix_K_SingleQuotes;
import com.prilatia.para.process.format.impl.Prefix_Quotes;
import com.prilatia.para.process.format.impl.Prefix_Suffix_Quotes;
import com.prilatia.para.process.format.impl.Suffix_0;
import com.prilatia.para.process.format.impl.Suffix_9;
import com.prilatia.para.process.format.impl.Suffix_Quotes;

import java.util.HashMap;
import java.util.Map;

/**
 * 格式化器工厂
 */
public class FormatFactory {
    /**
     * 单例实例
     */
    private static FormatFactory factory = new FormatFactory();

    /**
     * 格式化器映射
     */
    private Map<String, IFormat> formats = new HashMap<String, IFormat>();

    /**
     * 私有构造器
     */
    private FormatFactory() {
    }

    /**
     * 获取格式化器工厂实例
     *
     * @return 格式化器工厂实例
     */
    public static FormatFactory getFactory() {
        return factory;
    }

    /**
     * 获取指定类型的格式化器
     *
     * @param type 格式化器类型
     * @return 格式化器实例
     */
    public IFormat getFormat(int type) {
        // The key is the decimal text of type, e.g. 7 becomes "7", matching the keys createFormat
        // writes.
        IFormat result = formats.get(type + "");
        if (null == result) {
            result = createFormat(type);
        }

        return result;
    }

    /**
     * 创建格式化器
     *
     * @param type 格式化器类型
     * @return 格式化器引用
     */
    private IFormat createFormat(int type) {
        IFormat result = null;

        // Each branch caches its new instance before returning it. Codes with no branch, such as
        // 6, return null, so callers must handle a null formatter.
        if (1 == type) {
            result = new Prefix_K_SingleQuotes();
            formats.put(type + "", result);
        } else if (2 == type) {
            result = new Prefix_Suffix_Quotes();
            formats.put(type + "", result);
        } else if (3 == type) {
            result = new NoFormat();
            formats.put(type + "", result);
        } else if (4 == type) {
            result = new Prefix_Quotes();
            formats.put(type + "", result);
        } else if (5 == type) {
            result = new Suffix_Quotes();
            formats.put(type + "", result);
        }else if(7==type){
            result = new Suffix_0();
            formats.put(type + "", result);
        }else if(8==type){
            result = new Suffix_9();
            formats.put(type + "", result);
        }

        return result;
    }
}
