/*
 * Extends mall page data with the first page's tab list, which starts empty, and its search tips.
 */
package com.taobao.global.mall.model;

import com.taobao.global.mall.model.response.SearchDataResponse;

import java.util.ArrayList;
import java.util.List;

public class MallFirstPageVO extends MallPageVO {

    public List<TabModel> tabModels = new ArrayList<>();

    public List<SearchDataResponse> searchTips;
}
