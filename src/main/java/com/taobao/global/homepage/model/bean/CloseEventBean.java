/*
 * Close-button settings held as two strings. CloseRequestParam holds only fatigueReturnParam,
 * which is set once in its constructor.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class CloseEventBean implements Serializable {
    public String fatigueApi;
    public String fatigueReturnParam;


    public static class CloseRequestParam implements Serializable {
        public String fatigueReturnParam;

        public CloseRequestParam(String fatigueReturnParam) {
            this.fatigueReturnParam = fatigueReturnParam;
        }
    }
}
