// Stand-in for the popup-layer SDK's frequency records (the base of the app's PopFrequencyManager):
// how often each popup (config indexID) was shown, kept per config kind (key) in the app's popup
// file (PopFileHelper). A config's running time is cut into sections of freqSecs from its start
// (moved by freqFirstOffset when freqEnableSection); in one section it is shown at most
// freqMaxCount times, and not again within freqIntervalSecs of its last showing.
// l(...) checks (0 = may show, 1 = its count for the section is used up, 2 = too soon after the
// last showing), s(...) records a showing (0 = recorded), o(...) reads a config's record, r(...)
// keeps the records of the given configs only, m(...) drops whole kinds, p(...) tells whether a
// config has frequency rules at all.
package com.alibaba.poplayer.info.frequency;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.popup.PopFileHelper;

public abstract class FrequencyManager extends PopFileHelper {

    public static class FrequencyInfo implements Serializable {
        /** The section the last check fell in. */
        public int curFIndex;
        /** Showings per section. */
        public Map<Integer, Integer> popInfoMap = new HashMap<>();
        public long lastPopTime;
    }

    public boolean p(long freqSecs, long freqIntervalSecs) {
        return freqSecs > 0 || freqIntervalSecs > 0;
    }

    public synchronized int l(String key, String indexID, long configStartTime, long curTime, long freqSecs,
                              int freqMaxCount, long freqFirstOffset, boolean freqEnableSection, long freqIntervalSecs) {
        long base = configStartTime + (freqEnableSection ? freqFirstOffset * 1000L : 0L);
        int section = freqSecs > 0 && curTime > base ? (int) ((curTime - base) / (freqSecs * 1000L)) : 0;
        JSONObject record = record(key, indexID, true);
        record.put("fIndex", section);
        FrequencyInfo info = read(record);
        if (freqIntervalSecs > 0 && info.lastPopTime > 0 && curTime - info.lastPopTime < freqIntervalSecs * 1000L) {
            return 2;
        }
        Integer count = info.popInfoMap.get(section);
        if (freqMaxCount > 0 && count != null && count >= freqMaxCount) {
            return 1;
        }
        return 0;
    }

    public synchronized int s(String key, String indexID, long configStartTime, long curTime, long freqSecs,
                              int freqMaxCount, long freqIntervalSecs) {
        JSONObject record = record(key, indexID, true);
        if (!record.containsKey("fIndex")) {
            record.put("fIndex", freqSecs > 0 && curTime > configStartTime
                    ? (int) ((curTime - configStartTime) / (freqSecs * 1000L)) : 0);
        }
        String section = String.valueOf(record.getIntValue("fIndex"));
        JSONObject pops = record.getJSONObject("popInfo");
        if (pops == null) {
            pops = new JSONObject();
            record.put("popInfo", pops);
        }
        pops.put(section, pops.getIntValue(section) + 1);
        record.put("lastPop", curTime);
        saveFile();
        return 0;
    }

    public synchronized FrequencyInfo o(String key, String indexID) {
        JSONObject record = record(key, indexID, false);
        return record == null ? null : read(record);
    }

    public synchronized void r(String key, List<String> indexIDs) {
        JSONObject records = getData().getJSONObject(key);
        if (records == null) {
            return;
        }
        for (String id : new ArrayList<>(records.keySet())) {
            if (!indexIDs.contains(id)) {
                records.remove(id);
            }
        }
        saveFile();
    }

    public synchronized void m(List<String> keys) {
        for (String key : keys) {
            getData().remove(key);
        }
        saveFile();
    }

    private JSONObject record(String key, String indexID, boolean create) {
        JSONObject records = getData().getJSONObject(key);
        if (records == null) {
            if (!create) {
                return null;
            }
            records = new JSONObject();
            getData().put(key, records);
        }
        JSONObject record = records.getJSONObject(indexID);
        if (record == null && create) {
            record = new JSONObject();
            records.put(indexID, record);
        }
        return record;
    }

    private static FrequencyInfo read(JSONObject record) {
        FrequencyInfo info = new FrequencyInfo();
        info.curFIndex = record.getIntValue("fIndex");
        info.lastPopTime = record.getLongValue("lastPop");
        JSONObject pops = record.getJSONObject("popInfo");
        if (pops != null) {
            for (String section : pops.keySet()) {
                info.popInfoMap.put(Integer.valueOf(section), pops.getIntValue(section));
            }
        }
        return info;
    }
}
