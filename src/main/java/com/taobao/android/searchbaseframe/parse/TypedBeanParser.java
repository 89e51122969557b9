package com.taobao.android.searchbaseframe.parse;

import com.alibaba.fastjson.JSONObject;

/**
 * Parses the JSON objects of one type name into BEANs. Subclasses either fill a bean made by
 * createBean() in parseFields, or build it themselves in parseBean.
 */
public abstract class TypedBeanParser<BEAN extends TypedBean, RESULT> {

    public abstract Class<BEAN> getBeanClass();

    public abstract BEAN createBean();

    /** The type name this parser reads. */
    public abstract String getTypeName();

    public BEAN parseBean(JSONObject json, RESULT result) throws Exception {
        BEAN bean = createBean();
        if (bean == null) {
            return null;
        }
        parseFields(json, bean, result);
        return bean;
    }

    public void parseFields(JSONObject json, BEAN bean, RESULT result) throws Exception {
    }

    /** Called with each bean parseBean made from json. */
    public void onParsed(BEAN bean, JSONObject json, RESULT result) {
    }

    /** parseBean with the bean's type set; null when parsing fails. */
    public final BEAN parse(JSONObject json, RESULT result) {
        try {
            BEAN bean = parseBean(json, result);
            if (bean != null) {
                onParsed(bean, json, result);
                bean.type = getTypeName();
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
