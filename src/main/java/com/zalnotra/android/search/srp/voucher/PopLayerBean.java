/*
 * Serializable data holder for a pop layer: three string fields plus a nested details object
 * carrying a URL, each with a plain getter and setter.
 */
package com.zalnotra.android.search.srp.voucher;

import java.io.Serializable;

public class PopLayerBean implements Serializable {

    public String tItemType;
    public String bizType;
    public String popLayerType;
    public DetailsBean details;

    public static class DetailsBean implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Produces the text url{ followed directly by the URL, with null printed as null. This
         * text is what appears inside the outer toString.
         */
        @Override
        public String toString() {
            return "url{" +
                    "" +  url ;
        }
    }

    public String getBizType() {
        return bizType;
    }

    public DetailsBean getDetails() {
        return details;
    }

    public String getPopLayerType() {
        return popLayerType;
    }

    public String getTItemType() {
        return tItemType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setDetails(DetailsBean details) {
        this.details = details;
    }

    public void setPopLayerType(String popLayerType) {
        this.popLayerType = popLayerType;
    }

    public void setTItemType(String tItemType) {
        this.tItemType = tItemType;
    }

    /**
     * The three strings are single-quoted, while details is embedded through its own toString, or
     * printed as null when absent.
     */
    @Override
    public String toString() {
        return "PopLayerBean{" +
                "tItemType='" + tItemType + '\'' +
                ", bizType='" + bizType + '\'' +
                ", popLayerType='" + popLayerType + '\'' +
                ", details=" + details +
                '}';
    }
}
