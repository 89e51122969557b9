/*
 * Wraps one IDMComponent as a floor view model, keeping the component's data JSON and reading
 * values from it. The constructor copies the container type, container info and event map from the
 * component, then loadData caches id, tag, type, submit, bizName, fields, hidden, events and two
 * flags from the data, adding any missing fields, tag or type. Typed getters read from the fields
 * object, and validate checks field values against regex rules stored under "validate". record and
 * rollBack save and restore the data and the event map as a pair. Callers attach the parent,
 * children, event handler, Halo config and context.
 */
package com.alibaba.android.halo.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.halo.base.config.HaloConfig;
import com.alibaba.android.halo.knight.api.Customization;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.LinkageType;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import app.cart.model.UltronFloorViewModel;
import app.event.BaseEventHandler;
import androidx.collection.ArrayMap;
import app.config.online.JsonUtils;
import com.taobao.android.ultron.common.model.ValidateResult;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.common.model.IDMEvent;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.datamodel.core.event.EventMapSnapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DMViewModel extends UltronFloorViewModel implements Cloneable, Serializable {

    /**
     * Log tag for this class; it is not used by the methods here.
     */
    public static final String TAG = "DMViewModel";

    /**
     * Separator between tag and id in getKey, for example "item" and "12" give "item_12".
     */
    public static final String STRING_UNDERLINE = "_";

    public static final String BOOL_TRUE_VALUE = "true";

    /**
     * mID, mSubmit and mBizName are copied once by loadData and can go stale. getId, getTag and
     * getType read mData again on each call.
     */
    public String mID;
    public String mTag;
    public String mType;
    public boolean mHasMore;

    /**
     * loadData makes mFields the same object as mData's "fields", so a write through writeFields
     * also changes mData and submitData.
     */
    public JSONObject mFields;
    public JSONObject mData;
    public JSONObject mHidden;
    public JSONObject mEvents;
    public String mSubmit;
    public String mBizName;

    /**
     * Free-form extras keyed by string, created empty in the constructor and shared with callers
     * through getExtMap.
     */
    public ArrayMap<String, Object> mExtMap;

    public DMComponent mParent; // 父组件
    public List<IDMComponent> mChildren; // 子组件 list

    /**
     * The constructor sets this to LinkageType.REFRESH, and only setLinkageType changes it.
     */
    public LinkageType mLinkageType; // 联动类型

    public String mContainerType;
    public JSONObject mContainerInfo;

    public boolean mExtendBlock; //是否是扩展块

    public Map<String, List<IDMEvent>> mEventMap;

    public BaseEventHandler mEventHandler;

    public String mTriggerEvent;

    public HaloConfig mHaloConfig;

    public HaloBaseSDK mHaloSDK;

    public Context mContext;

    public JSONObject mHaloGlobal;

    /**
     * Counter raised only by updateModifiedCount; it starts at 0 and is never reset here.
     */
    public int mModifiedCount;

    public IDMComponent idmComponent;

    /**
     * Deep copy of mData taken by record. rollBack consumes it and sets it back to null.
     */
    public JSONObject mStashData;

    /**
     * Reads "name" from the container info. A missing or empty name gives "". A null containerInfo
     * throws, the catch swallows it, and "" is returned.
     */
    public static String getDefaultFloorName(IDMComponent idmComponent) {
        String name = "";
        JSONObject containerInfo = idmComponent.getContainerInfo();
        try {
            name = containerInfo.getString("name");
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getDefaultFloorType(IDMComponent idmComponent) {
        return idmComponent.getContainerType();
    }

    /**
     * Always "1.0"; the component is not consulted.
     */
    public static String getDefaultVersion(IDMComponent idmComponent){
        return "1.0";
    }

    public DMViewModel(final IDMComponent idmComponent) {
        // The super constructor gets the container type, the container name and "1.0" before any
        // field here is set.
        super(idmComponent, getDefaultFloorType(idmComponent), getDefaultFloorName(idmComponent), getDefaultVersion(idmComponent));
        this.idmComponent = idmComponent;
        mLinkageType = LinkageType.REFRESH;
        mChildren = new ArrayList<IDMComponent>();
        mExtMap = new ArrayMap<String, Object>();
        mContainerType = idmComponent.getContainerType();
        mContainerInfo = idmComponent.getContainerInfo();
        mEventMap = idmComponent.getEventMap();
        // Runs last and throws IllegalArgumentException when the component's data is null, so a
        // built instance always has a non-null mData.
        loadData(idmComponent.getData());
    }

    /**
     * Caches values from data into the fields, and may add keys to data. Both the constructor and
     * the reload paths call it, so every path normalizes data the same way.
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
        // A missing "fields" object is created and stored back into mData, so later getters can
        // call getFields() without a null check.
        JSONObject fields = mData.getJSONObject("fields");
        if (fields == null) {
            fields = new JSONObject();
            mData.put("fields", fields);
            UnifyLog.e("DMComponent", "original fields not exist， fix it", mTag, mID);
        }
        mFields = fields;

        // A null tag or type becomes "" both in the cached field and in mData, so getTag and
        // getType return "" instead of null.
        if (mTag == null) {
            mTag = "";
            mData.put("tag", "");
        }

        if (mType == null) {
            mType = "";
            mData.put("type", "");
        }

        // hidden and events are not defaulted and may stay null.
        mHidden = mData.getJSONObject("hidden");
        mEvents = mData.getJSONObject("events");
        // A missing key defaults to false; a present key is read with fastjson's getBoolean.
        mExtendBlock = mData.containsKey("extendBlock") ? mData.getBoolean("extendBlock") : false;
        mHasMore = mData.containsKey("hasMore") ? mData.getBoolean("hasMore") : false;
    }

    public void setParent(DMComponent parent) {
        mParent = parent;
    }

    public IDMComponent getParent() {
        return mParent;
    }

    public void addChild(IDMComponent childComp) {
        mChildren.add(childComp);
    }

    public void addChildren(List<IDMComponent> childComps) {
        mChildren.addAll(childComps);
    }

    public List<IDMComponent> getChildren() {
        return mChildren;
    }

    public LinkageType getLinkageType() {
        return mLinkageType;
    }

    public void setLinkageType(LinkageType linkageType) {
        this.mLinkageType = linkageType;
    }

    public JSONObject getFields() {
        return mFields;
    }

    /**
     * Since loadData forces tag to "", the key is null only when "id" is absent. For example, tag
     * "" with id "7" gives "_7".
     */
    public String getKey() { {
        String tag = getTag();
        String id = getId();
        return (tag != null && id != null) ? tag + STRING_UNDERLINE + id : null;
    }
    }

    /**
     * 获取容器类型
     *
     * @return
     */
    public String getContainerType() {
        return mContainerType;
    }

    /**
     * 获取容器相关信息
     *
     * @return
     */
    public JSONObject getContainerInfo() {
        return mContainerInfo;
    }

    /**
     * 投放的bizName
     *
     * @return
     */
    @Override
    public String getFloorName() {
        // Returns bizName from the data, not the container name that was passed to the super
        // constructor.
        return mBizName;
    }

    /**
     * 获取楼层类型
     *
     * @return
     */
    @Override
    public String getFloorType() {
        return mType;
    }

    /**
     * 是否是扩展块
     *
     * @return
     */

    public boolean isExtendBlock() {
        return mExtendBlock;
    }

    /**
     * 获取组件的id
     *
     * @return
     */
    public String getId() {
        // getId, getTag, getType and getPosition read mData on each call. They return "unknown"
        // only if mData is null, which the constructor prevents.
        return mData == null ? "unknown" : mData.getString("id");
    }

    /**
     * 获取统计标
     *
     * @return
     */
    public String getTag() {
        return mData == null ? "unknown" : mData.getString("tag");
    }

    /**
     * 获取组件的类型
     *
     * @return
     */
    public String getType() {
        return mData == null ? "unknown" : mData.getString("type");
    }

    /**
     * 获取位置
     */
    public String getPosition() {
        return mData == null ? "unknown" : mData.getString("position");
    }

    /**
     * 获取组件的状态，0为隐藏，1为不可用，2为可见
     *
     * @return
     */
    public int getStatus() {
        // Any value other than "hidden" or "disable", including a missing status, counts as
        // visible (2).
        if (mData != null) {
            String statusStr = mData.getString("status");
            if ("hidden".equals(statusStr)) {
                return 0;
            }
            if ("disable".equals(statusStr)) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * 是否需要提交
     *
     * @return
     */
    public boolean shouldSubmit() {
        // Case-insensitive, so "TRUE" or "True" submit. A null submit value means no.
        return BOOL_TRUE_VALUE.equalsIgnoreCase(mSubmit);
    }

    /**
     * 提交的数据
     * @return
     */
    public JSONObject submitData() {
        // Returns the live mData, not a copy, so a caller that changes it changes this model.
        return mData;
    }

    /**
     * 验证
     *
     * @return
     */
    public ValidateResult validate() {
        ValidateResult vr = new ValidateResult();


        if (mData == null) { return vr;} //no validate

        JSONObject validateRule = mData.getJSONObject("validate");
        if (validateRule == null) {
            return vr; // no validate rule
        }


        // The first mode uses three parallel arrays. Index i pairs a field name, a regex and a
        // message, and all three must be non-empty and the same length. Otherwise the second mode
        // runs, reading per-field rule arrays.
        JSONArray fArray = validateRule.getJSONArray("fields");
        JSONArray rArray = validateRule.getJSONArray("regex");
        JSONArray msgArray = validateRule.getJSONArray("msg");

        //check all regex
        boolean hasRegexRule = fArray != null && rArray != null && msgArray != null && !fArray.isEmpty()
                && fArray.size() == rArray.size() && fArray.size() == msgArray.size();
        if(!hasRegexRule){
            //给nil做了异常处理
            if(getValidateRules() == null || getValidateRules().isEmpty())
                return vr;
            // 只校验第一个有内容的字段
            for (Map.Entry<String, JSONArray> entry : getValidateRules().entrySet()) {
                // Entries come in HashMap order. Fields whose value is empty are skipped, and only
                // the first field with content is checked, because the method returns after that
                // field.
                String f = entry.getKey();
                JSONArray arr = entry.getValue();
                String content = getString(f);
                if(TextUtils.isEmpty(content)) continue;

                // Each rule object gives a regex and a message. The first regex with no find()
                // match marks the result invalid and returns at once.
                for(int i = 0 ; i < arr.size() ; i++){
                    JSONObject rObj = arr.getJSONObject(i);
                    String rRegex = rObj.getString( "regex");
                    String msg = rObj.getString("msg");
                    try {
                        Pattern regexPattern = Pattern.compile(rRegex);
                        Matcher matcher = regexPattern.matcher(content);
                        if (!matcher.find()) {
                            vr.setValid(false);
                            vr.setMessage(msg);
                            return vr;
                        }
                    } catch (Throwable e) {
                        Log.d("validateRes:", e.getMessage());
                    }

                }
                return vr;

            }
            return vr;
        }
        // In the first mode a missing field value is checked as "". For example, regex "\S"
        // against a missing field finds no match and fails with its message.
        int size = fArray.size();
        for (int idx = 0; idx < size; idx++) {
            String fidx = fArray.getString(idx);
            String contentidx = mFields.getString(fidx);
            if (contentidx == null) {contentidx = "";} // 缺省值

            String rregExidx = rArray.getString(idx);
            String msgidx = msgArray.getString(idx);

            Pattern regexPattern = null;
            try {
                // If the pattern does not compile, regexPattern stays null and that index is
                // skipped.
                regexPattern = Pattern.compile(rregExidx);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (regexPattern != null) {
                Matcher matcher = regexPattern.matcher(contentidx);
                // find() matches anywhere in the value. The first failing index sets the message
                // and data, then break stops any further checks.
                if (!matcher.find()) {
                    vr.setValid(false);
                    vr.setMessage(msgidx);
                    vr.setData(getData());
                    break;
                }
            }
        }

        return vr;
    }



    public boolean hasMore(){
        return mHasMore;
    }
    /**
     * 数据修改后重新加载
     */
    public void onReload(IDMContext responseInfo, JSONObject componentInfo) {
        loadData(componentInfo);
    }

    public void onReloadEvent(Map<String, List<IDMEvent>> eventBindings) {
        mEventMap = eventBindings;
    }

    /**
     * An empty key or a null value is ignored without notice, so a null cannot be stored this way.
     */
    public void writeFields(String key, Object value){
        if(mFields != null && !TextUtils.isEmpty(key) && value != null){
            mFields.put(key, value);
        }
    }

    /**
     * A key that is present goes to fastjson's getIntValue. The default is used only when the key
     * is absent or the key is empty.
     */
    public int getInt(String key, int def) {
        if (!TextUtils.isEmpty(key) && getFields().containsKey(key)) {
            return getFields().getIntValue(key);
        }
        return def;
    }
    public boolean getBoolean(String key, boolean def) {
        if (!TextUtils.isEmpty(key) && getFields().containsKey(key)) {
            return getFields().getBoolean(key);
        }
        return def;
    }

    /**
     * Returns "" for an empty or absent key. A key that is present but holds JSON null still
     * returns null.
     */
    public String getString(String key) {
        if (!TextUtils.isEmpty(key) && getFields().containsKey(key)) {
            return getFields().getString(key);
        }
        return "";
    }


    /**
     * Turns the nested object into a JSON string and parses it into tClass with JsonUtils. A parse
     * error or a non-object value gives null.
     */
    public <T> T getObject(String key, Class<T> tClass) {
        if (!TextUtils.isEmpty(key) && mFields.containsKey(key)) {
            try {
                JSONObject object = mFields.getJSONObject(key);
                if (object != null) {
                    return JsonUtils.parseObject(object.toString(), tClass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getCardGroup() {
        if(mData == null) {
            return "unknown";
        } else {
            return mData.getString("cardGroup");
        }
    }

    //validateRules
    public Map<String, JSONArray> getValidateRules() {
        JSONArray jsonArray;
        JSONObject validateRulesJSON = mData.getJSONObject("validate");
        if (validateRulesJSON != null) {
            Map<String, JSONArray> map = new HashMap<>();
            Set<String> strings = validateRulesJSON.keySet();
            for (String field : strings) {
                if (!TextUtils.isEmpty(field)) {
                    jsonArray = validateRulesJSON.getJSONArray(field);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        map.put(field, jsonArray);
                    }
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Same round trip as getObject but for arrays. An error or a missing key gives null, never an
     * empty list.
     */
    public <T> List<T> getList(String key, Class<T> tClass) {
        if (!TextUtils.isEmpty(key) && mFields.containsKey(key)) {
            try {
                JSONArray array = mFields.getJSONArray(key);
                if (array != null) {
                    return JsonUtils.parseArray(array.toString(), tClass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Object clone() {
        // Delegates to super.clone(). If that throws CloneNotSupportedException, the trace is
        // printed and null is returned.
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public ArrayMap<String, Object> getExtMap() {
        return mExtMap;
    }

    public void setEventHandler(BaseEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public BaseEventHandler getEventHandler() {
        return mEventHandler;
    }

    public void setTriggerEvent(String triggerEvent) {
        mTriggerEvent = triggerEvent;
    }

    public String getTriggerEvent() {
        return mTriggerEvent;
    }

    public JSONObject getEvents() {
        return mEvents;
    }

    public void setHaloConfig(HaloConfig haloConfig) {
        mHaloConfig = haloConfig;
    }

    public void setHaloSDK(HaloBaseSDK halo) {
        this.mHaloSDK = halo;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Map<String, List<IDMEvent>> getEventMap() {
        return mEventMap;
    }

    public HaloConfig getHaloConfig() {
        return mHaloConfig;
    }

    /**
     * Calls mHaloConfig directly, so setHaloConfig must run first, unlike setHaloGlobal, which
     * skips a null config.
     */
    public JSONObject getHaloGlobalConfig() {
        return mHaloConfig.getHaloGlobal();
    }

    public void setHaloGlobal(JSONObject global) {
        if (mHaloConfig != null) {
            mHaloConfig.setHaloGlobal(global);
        }
    }

    public JSONObject getHidden() {
        return mHidden;
    }

    public IDMComponent getDMComponent(){return idmComponent;}

    public void updateModifiedCount(){
        mModifiedCount++;
    }

    public int getModifiedCount(){
        return mModifiedCount;
    }

    public void bindCustomization(){
        // Passes this model to Customization.bind; what binding does is decided there.
        Customization.bind(this);
    }

    public void record() {
        // The copy is deep: mData goes to a JSON string and back, so later edits to mData do not
        // reach mStashData.
        this.mStashData = JsonUtils.parseObject(mData.toJSONString());
        if(mEventMap != null){
            EventMapSnapshot.save(mEventMap);
        }
    }

    /**
     * The data is restored only if record ran since the last rollBack, and a second rollBack
     * leaves the data alone. The event map restore runs every time mEventMap is non-null.
     */
    public void rollBack() {
        if(mStashData != null){
            // loadData points mData and mFields at the stashed copy and recomputes every cached
            // field, including the tag and type defaults.
            loadData(mStashData);
            mStashData = null;
        }
        if(mEventMap != null){
            EventMapSnapshot.restore(mEventMap);
        }
    }

    public JSONObject adjustData() {
        // Like submitData, this returns the live mData.
        return mData;
    }
}
