/*
 * Wraps the category list reply. getData unwraps the nested data object to hand back the category
 * list directly.
 */
package com.alibaba.global.message.ripple.mtop.response;

import com.alibaba.global.message.ripple.domain.NoticeCategory;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class NoticeCategoryResponse extends BaseOutDo implements Serializable {

    public NoticeCategoryResponseData data ;

    @Override
    public List<NoticeCategory> getData(){
        // Returns null when data is absent. Otherwise it returns result, which may itself be null.
        // errorCode is never consulted here.
        return data!=null?data.result:null;
    }

    public static class NoticeCategoryResponseData implements Serializable{

        public List<NoticeCategory> result;
        public String errorCode;

    }
}
