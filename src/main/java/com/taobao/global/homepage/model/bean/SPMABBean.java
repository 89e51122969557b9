/*
 * Serializable holder for a dotted spmAB string that it splits into an A part and a B part.
 */
package com.taobao.global.homepage.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SPMABBean implements Serializable {

    public String spmAB;

    public String getSpmA(){
        String spmA = "";
        if (!TextUtils.isEmpty(spmAB)){
            int dot = spmAB.indexOf('.');
            spmA = dot >= 0 ? spmAB.substring(0, dot) : "";
        }

        return spmA;
    }

    public String getSpmB(){
        String spmB = "";
        if (!TextUtils.isEmpty(spmAB)){
            int dot = spmAB.indexOf('.');
            // The B part keeps the leading dot. For example, "a.b" gives spmA "a" and spmB ".b".
            // With no dot, or an empty value, both parts are "".
            spmB = dot >= 0 ? spmAB.substring(dot) : "";
        }

        return spmB;
    }

}
