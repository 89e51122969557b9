/*
 * Wraps an Ultron component as a floor view model by reading the component's JSON data into cached
 * fields. loadData pulls id, tag, type, submit, bizName, hidden, events and flags, and guarantees
 * a non-null fields object that is shared with the data. Typed getters and writeFields read and
 * change that fields object in place, so edits show up in submitData. record snapshots the data
 * and event map, and rollBack reloads from that snapshot. validate checks field values against
 * regex rules from the data's validate block, and the floor config lookups need setHaloConfig to
 * be called first.
 */
package com.alibaba.global.halo.viewModel;

import android.text.TextUtils;
import android.util.Log;

import app.config.online.JsonUtils;
import com.alibaba.fastjson.JSON;
import b.e.c.a.MessageFormatter;
import b.o.h.q.r.d.EventMapHelper;
import b.o.h.s.a.ValidateResult;
import app.log.Logger;
import b.o.h.s.b.ReloadRequest;
import b.o.h.s.a.b.EventBinding;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.cart.model.UltronFloorViewModel;
import com.alibaba.global.halo.halo.FloorConfig;
import com.alibaba.global.halo.halo.HaloConfig;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.LinkageType;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import f.c.j.i.ExtraMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 数据模型
 */
public class DMViewModel extends UltronFloorViewModel implements Cloneable, Serializable {
    public static final String STRING_UNDERLINE = "_";
    public static final String BOOL_TRUE_VALUE = "true";
    public static final String TAG = "DMViewModel";
    /**
     * Set only through setParent; the constructors leave it null.
     */
    public DMComponent mParent;
    public Map<String, List<EventBinding>> mEventMap;
    /**
     * Bumped by updateModifiedCount and read by getModifiedCount; nothing else here changes it.
     */
    public int mModifiedCount;
    public String mType;
    public String mTag;
    public String mBizName;
    public String mSubmit;
    public String mID;
    public JSONObject mData;
    /**
     * The same object as the fields entry inside mData, so a write through either one is visible
     * in both.
     */
    public JSONObject mFields;
    /**
     * Deep copy made by record and cleared by rollBack; null when no snapshot is pending.
     */
    public JSONObject mStashData;
    public JSONObject mHidden;
    public JSONObject mEvents;
    public String mTriggerEvent;
    public boolean mExtendBlock;
    public boolean mHasMore;
    /**
     * Starts as REFRESH and changes only through setLinkageType.
     */
    public LinkageType mLinkageType = LinkageType.REFRESH;
    public HaloConfig mHaloConfig;
    public JSONObject mHaloGlobal;

    /**
     * 容器的类型,默认为native
     */
    public String mContainerType = "native";
    /**
     * 容器的其他信息
     */
    public JSONObject mContainerInfo;
    /**
     * 在它下面的children
     */
    public List<IDMComponent> mChildren = new ArrayList<>();

    /**
     * 对应组件扩展Map
     */
    public ExtraMap<String, Object> mExtMap = new ExtraMap<>();


    /**
     * Set only by the single-argument constructor; the four-argument constructor leaves it null,
     * so getDMComponent returns null for models built that way.
     */
    public IDMComponent idmComponent;

    /**
     * Derives the floor type from the container type, the floor name from the containerInfo name,
     * and the version 1.0, then loads the data.
     */
    public DMViewModel(IDMComponent component) {
        this(component, getDefaultFloorType(component), getDefaultFloorName(component), getDefaultVersion(component));
        this.idmComponent = component;
    }

    public static String getDefaultVersion(IDMComponent component){
        return "1.0";
    }

    public static String getDefaultFloorType(IDMComponent component){
        return component.getContainerType();
    }

    /**
     * Returns the containerInfo name. An empty name, a missing name, or a containerInfo that
     * cannot be read (the exception is swallowed) all give an empty string.
     */
    public static String getDefaultFloorName(IDMComponent component){
        JSONObject containerInfo = component.getContainerInfo();
        try {
            String containerId = containerInfo.getString("name");
            if(TextUtils.isEmpty(containerId)){
                return "";
            }
            return containerId;
        } catch (Exception e) {
            // 没有容器信息时使用空名称
        }
        return "";
    }

    public IDMComponent getDMComponent() {
        return this.idmComponent;
    }

    /**
     * Copies the container type, container info and event map from the component, then loadData
     * parses its data; a component with null data makes this throw IllegalArgumentException.
     */
    public DMViewModel(IDMComponent component, String floorType, String floorName, String version) {
        super(component, floorType, floorName, version);
        mContainerType = component.getContainerType();
        mContainerInfo = component.getContainerInfo();
        mEventMap = component.getEventMap();
        loadData(component.getData());
    }

    /**
     * Shallow copy from Object.clone, so the copy shares mData, mFields, mChildren, mExtMap and
     * the event map with this model; returns null if cloning is refused.
     */
    @Override
    public Object clone() {
        DMViewModel model;
        try {
            model = (DMViewModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    /**
     * Reports bizName from the data, not the floor name passed to the super constructor.
     */
    @Override
    public String getFloorName() {
        return mBizName;
    }

    /**
     * Reports the data's type field, which loadData defaults to an empty string.
     */
    @Override
    public String getFloorType() {
        return mType;
    }

    public JSONObject getContainerInfo() {
        return mContainerInfo;
    }

    public String getContainerType() {
        return mContainerType;
    }

    public HaloConfig getHaloConfig() {
        return mHaloConfig;
    }

    public void setHaloConfig(HaloConfig haloConfig) {
        mHaloConfig = haloConfig;
    }

    /**
     * Uses the tag as the config key for type biz and the type otherwise: type biz with tag
     * address looks up address, while type payment looks up payment. Needs setHaloConfig
     * beforehand, or mHaloConfig is null.
     */
    public FloorConfig getHaloFloorConfig() {
        String configType = mType.equals("biz") ? mTag : mType;
        return mHaloConfig.getFloorConfig(configType);
    }

    /**
     * Also needs mHaloConfig to be set first.
     */
    public JSONObject getHaloGlobalConfig() {
        return mHaloConfig.getHaloGlobal();
    }

    /**
     * Re-reads every derived field from the data, so it runs on construction, on reload and on
     * rollback; keys absent from the data, such as hidden or events, become null again.
     */
    private void loadData(JSONObject data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        mData = data;

        mID = mData.getString("id");
        mTag = mData.getString("tag");
        mType = mData.getString("type");
        mSubmit = mData.getString("submit");
        mBizName = mData.getString("bizName");
        JSONObject fieldObj = mData.getJSONObject("fields");
        // A missing fields object is created and put back into mData, so mFields and the data's
        // fields entry are one object and later writes through writeFields reach submitData.
        if(fieldObj==null){
            fieldObj = new JSONObject();
            mData.put("fields",fieldObj);
            Logger.warn("DMComponent", "original fields not exist， fix it", mTag, mID);
        }
        mFields = fieldObj;

        // Tag and type are normalised to empty strings both in the cached field and in the data,
        // so neither reads as null after loading.
        if (mTag == null) {
            mTag = "";
            mData.put("tag", "");
        }
        if (mType == null) {
            mType = "";
            mData.put("type", "");
        }
        mHidden = mData.getJSONObject("hidden");
        mEvents = mData.getJSONObject("events");
        // A missing extendBlock or hasMore key means false.
        mExtendBlock = mData.containsKey("extendBlock") ? mData.getBoolean("extendBlock") : false;
        mHasMore = mData.containsKey("hasMore") ? mData.getBoolean("hasMore") : false;
    }

    /**
     * These getters read live from mData rather than from the cached mTag or mType, so direct
     * edits to the data show up; they return unknown only if mData has been set to null.
     */
    public String getCardGroup() {
        return mData == null ? "unknown" : mData.getString("cardGroup");
    }

    public String getType() {
        return mData == null ? "unknown" : mData.getString("type");
    }

    public String getId() {
        return mData == null ? "unknown" : mData.getString("id");
    }

    /**
     * Joins the tag, an underscore and the id with MessageFormatter.join; returns null when either
     * the tag or the id is null.
     */
    public String getKey() {
        String compTag = getTag();
        return compTag == null || this.getId() == null ? null : MessageFormatter.join(compTag, STRING_UNDERLINE, this.getId());
    }

    public String getPosition() {
        return mData == null ? "unknown" : mData.getString("position");
    }

    public String getTag() {
        return mData == null ? "unknown" : mData.getString("tag");
    }

    public IDMComponent getParent() {
        return mParent;
    }

    public void setParent(DMComponent mParent) {
        this.mParent = mParent;
    }

    public LinkageType getLinkageType() {
        return mLinkageType;
    }

    public void setLinkageType(LinkageType linkageType) {
        this.mLinkageType = linkageType;
    }

    /**
     * Maps status hidden to 0 and disable to 1; anything else, including a missing status, maps to
     * 2.
     */
    public int getStatus() {
        if (mData != null) {
            String status = mData.getString("status");
            if ("hidden".equals(status)) {
                return 0;
            } else if ("disable".equals(status)) {
                return 1;
            }
        }
        return 2;
    }

    public List<IDMComponent> getChildren() {
        return mChildren;
    }

    /**
     * Holds only children added here; the constructor does not copy the component's children.
     */
    public void addChild(IDMComponent component) {
        mChildren.add(component);
    }

    public void addChildren(List<IDMComponent> components) {
        mChildren.addAll(components);
    }

    public ExtraMap<String, Object> getExtMap() {
        return mExtMap;
    }

    public void updateModifiedCount() {
        mModifiedCount++;
    }

    public int getModifiedCount() {
        return mModifiedCount;
    }

    public JSONObject getEvents() {
        return mEvents;
    }

    public JSONObject getHidden() {
        return mHidden;
    }

    public JSONObject getStashData() {
        return mStashData;
    }

    public boolean isExtendBlock() {
        return mExtendBlock;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public Map<String, List<EventBinding>> getEventMap() {
        return mEventMap;
    }

    public String getTriggerEvent() {
        return mTriggerEvent;
    }

    public void setTriggerEvent(String triggerEvent) {
        mTriggerEvent = triggerEvent;
    }

    /**
     * True only when the submit value is true in any letter case; a missing value means false.
     */
    public boolean shouldSubmit() {
        return mSubmit != null ? mSubmit.equalsIgnoreCase(BOOL_TRUE_VALUE) : false;
    }

    public JSONObject submitData() {
        return mData;
    }

    public JSONObject adjustData() {
        return mData;
    }

    public void onReloadEvent(Map<String, List<EventBinding>> result) {
        mEventMap = result;
    }

    /**
     * Replaces all derived fields with the reloaded data; the request itself is not used.
     */
    public void onReload(ReloadRequest param, JSONObject result) {
        loadData(result);
    }

    /**
     * 数据更新的时候，把现在的数据暂存起来 ,后面rollback直接回滚到此版本
     */
    public void record() {
        // The JSON string round trip gives an independent deep copy, so later edits to mData or
        // mFields leave the snapshot intact.
        mStashData = JsonUtils.parseObject(mData.toJSONString());
        if (mEventMap != null) {
            EventMapHelper.backup(mEventMap);
        }
    }

    /**
     * Reloading from the snapshot builds a new mFields object. The snapshot is then cleared, so a
     * second call only restores the event map.
     */
    public void rollBack() {
        if (mStashData != null) {
            loadData(mStashData);
            mStashData = null;
        }
        if (mEventMap != null) {
            EventMapHelper.restore(mEventMap);
        }
    }

    /**
     * 数据校验
     */
    public ValidateResult validate() {
        ValidateResult validateResult = new ValidateResult();
        if (mData == null) {
            return validateResult;
        }

        // Two rule formats are read from the validate block, and the parallel-array format is
        // tried first.
        JSONObject validate = mData.getJSONObject("validate");
        if (validate == null) {
            return validateResult;
        }
        JSONArray keys = validate.getJSONArray("fields") ;
        JSONArray rules = validate.getJSONArray("regex");
        JSONArray msgs =  validate.getJSONArray("msg");
        // Parallel arrays: fields, regex and msg must all exist, be non-empty and have equal
        // length, or the code falls through to the per-key format. Example: fields [phone], regex
        // [^\d+$], msg [digits only] with phone set to 12a fails and returns the message digits
        // only.
        if (keys!=null && rules!=null && msgs!=null && !keys.isEmpty()) {
            int ruleCount = keys.size();
            if (ruleCount == rules.size() && ruleCount == msgs.size()) {
                Pattern p;
                for (int i = 0; i < ruleCount; i++) {
                    String key = keys.getString(i);
                    String valueObj = mFields.getString(key);
                    String value;
                    // A missing field is checked as an empty string, so a rule such as .+ rejects
                    // it.
                    if (valueObj == null) {
                        value = "";
                    } else {
                        value = valueObj;
                    }
                    String rule = rules.getString(i);
                    String msg = msgs.getString(i);
                    // A regex that does not compile is skipped rather than failing the check.
                    try {
                        p = Pattern.compile(rule);
                    } catch (Exception e) {
                        p = null;
                    }
                    // find accepts a match anywhere in the value, so a rule must use ^ and $ to
                    // constrain the whole value.
                    if (p!=null && !p.matcher(value).find()) {
                        validateResult.valid = false;
                        validateResult.message = msg;
                        getData();
                        return validateResult;
                    }
                }
                return validateResult;
            }
        }
        // Per-key format: each key of validate maps to an array of objects, each with a regex and
        // a msg.
        Map<String,JSONArray> validateRules = getValidateRules();
        if (validateRules == null || validateRules.isEmpty()) {
            return validateResult;
        }
        // 只校验第一个有值的字段
        for(Map.Entry<String,JSONArray> validateRule:validateRules.entrySet()) {
            String key =  validateRule.getKey();
            JSONArray ruleDatas = validateRule.getValue();
            String value = getString(key);
            // Empty values are skipped, so a blank field always passes this format.
            if(TextUtils.isEmpty(value)){
                continue;
            }
            for (int index=0;index<ruleDatas.size();index++) {
                JSONObject ruleData = ruleDatas.getJSONObject(index);
                String rule = ruleData.getString("regex");
                String msg = ruleData.getString("msg");
                // A bad or missing regex is logged, and the next rule is tried.
                try {
                    Pattern p = Pattern.compile(rule);
                    if (!p.matcher(value).find()) {
                        validateResult.valid = false;
                        validateResult.message = msg;
                        return validateResult;
                    }
                } catch (Throwable throwable) {
                    Log.d("validateRes:",throwable.getMessage());
                }
            }
            // Returns after the first non-empty field, even when all of its rules pass.
            return validateResult;
        }

        return validateResult;
    }

    /**
     * These readers look only in mFields; an empty key or an absent key gives the default.
     */
    public boolean getBoolean(String key,boolean defaultValue) {
        if(TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return  getFields().containsKey(key) ? getFields().getBoolean(key) : defaultValue;
    }

    public String getString(String key) {
        if(TextUtils.isEmpty(key)) {
            return "";
        }
        return  getFields().containsKey(key) ? getFields().getString(key) : "";
    }

    public int getInt(String key,int defaultValue){
        if(TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // A key that is present with a null value reads as 0 through getIntValue, not as the
        // default.
        return  getFields().containsKey(key) ? getFields().getIntValue(key) : defaultValue;

    }

    public JSONObject getFields() {
        return mFields;
    }

    /**
     * Serialises the sub-object to a string and parses it into dataClass. Any failure is printed
     * and gives null, as does a missing key or a null value.
     */
    public <T> T getObject(String key, Class<T> dataClass){
        if (TextUtils.isEmpty(key) || !mFields.containsKey(key))
            return null;

        try {
            JSON jsonObject = mFields.getJSONObject(key);
            if (jsonObject != null){
                return JsonUtils.parseObject(jsonObject.toString(), dataClass);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same string round trip as getObject, applied to arrays.
     */
    public <T> List<T> getList(String key, Class<T> dataClass){
        if (TextUtils.isEmpty(key) || !mFields.containsKey(key))
            return null;

        try {
            JSON jsonArray = mFields.getJSONArray(key);
            if (jsonArray != null){
                return JsonUtils.parseArray(jsonArray.toString(), dataClass);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Null fields, empty keys and null values are ignored, so this method cannot clear a field.
     */
    public void writeFields(String key,Object value) {
        if(mFields==null||TextUtils.isEmpty(key)||value==null) {
            return;
        }
        mFields.put(key,value);
    }

    /**
     * Keeps only non-empty keys whose value is a non-empty array. Returns null when there is no
     * validate block, and an empty map when nothing qualifies.
     */
    public Map<String, JSONArray> getValidateRules() {
        JSONObject validateRules = mData.getJSONObject("validate");
        if(validateRules!=null) {
            Map<String,JSONArray> ruleMap = new HashMap<>();
            Set<String> keys = validateRules.keySet();
            for(String key:keys) {
                if(TextUtils.isEmpty(key)) {
                    continue;
                }
                JSONArray value = validateRules.getJSONArray(key);
                if(value!=null&&value.size()>0) {
                    ruleMap.put(key,value);
                }
            }
            return ruleMap;
        }
        return null;
    }

}
