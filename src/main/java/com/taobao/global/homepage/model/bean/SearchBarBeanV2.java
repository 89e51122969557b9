/*
 * Search bar settings: placeholder text, a list of tip entries and exposure tracking.
 * getRandomSearch returns a uniformly random tip, or null when the list is null or empty.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SearchBarBeanV2 implements Serializable {

    public String searchText;
    public List<SearchBarTextListV2> searchTips;
    public ExposureBean exposureParam;

    /**
     * -1 means no index has been drawn yet. getRandomIndex reads and updates it.
     */
    public int lastIndex = -1;

    public ExposureBean getExposureParam() {
        return exposureParam;
    }

    public SearchBarTextListV2 getRandomSearch() {
        if (searchTips == null || searchTips.size() == 0) {
            return null;
        } else {
            // Math.random() lies in [0, 1), so the cast yields 0 to size-1. For example, 0.99 * 3
            // gives 2.
            int randomIndex = (int) (Math.random() * searchTips.size());
            return searchTips.get(randomIndex);
        }
    }

    /**
     * Draws again whenever the new index equals lastIndex, then stores it. For example, with
     * length 3 and lastIndex 1, a draw of 1 repeats.
     */
    private int getRandomIndex(int length) {
        int randomIndex = (int) (Math.random() * length);
        //如果上次位置同当前位置相等，重新刷新
        if (lastIndex == randomIndex) {
            return getRandomIndex(length);
        } else {
            lastIndex = randomIndex;
        }
        return lastIndex;

    }

    public String getSearchText() {
        return searchText;
    }

    public List<SearchBarTextListV2> getSearchTips() {
        return searchTips;
    }

    public void setExposureParam(ExposureBean exposureParam) {
        this.exposureParam = exposureParam;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSearchTips(List<SearchBarTextListV2> searchTips) {
        this.searchTips = searchTips;
    }

    /**
     * One search tip: its text, exposure and click tracking, and a map of extra string parameters.
     */
    public static class SearchBarTextListV2 implements Serializable {
        public String text;
        public ExposureBean exposureParam;
        public ClickBean clickParam;
        public Map<String, String> pipeParams;
    }


}
