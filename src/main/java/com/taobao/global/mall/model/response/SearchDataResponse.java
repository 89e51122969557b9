/*
 * One search tip entry: display text, click and exposure tracking beans, and a string-to-string
 * map of extra parameters.
 */
package com.taobao.global.mall.model.response;

import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;

import java.io.Serializable;
import java.util.Map;

public class SearchDataResponse implements Serializable {

    public String text;

    public ClickBean clickParam;

    public ExposureBean exposureBean;

    public Map<String, String> pipeParams;
}
