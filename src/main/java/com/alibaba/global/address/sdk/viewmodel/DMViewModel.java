/*
 * Wraps a component's JSON description as a floor view model. The constructor copies container
 * info and events from the wrapped IDMComponent, and loadData pulls id, tag, type, submit flag,
 * bizName, fields, hidden and events out of the data object. Form inputs are read and written
 * through the fields object, and validate checks them against regex rules listed in the data.
 * record deep-copies the data and snapshots the event map so that rollBack can restore both;
 * onReload and onReloadEvent replace them with newer content.
 */
package com.alibaba.global.address.sdk.viewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.LinkageType;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import app.common.item.AbstractFloor;
import androidx.collection.ArrayMap;
import app.config.online.JsonUtils;
import com.taobao.android.ultron.common.model.ValidateResult;
import com.taobao.android.ultron.common.model.IDMEvent;
import address.listener.FormValidator;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.datamodel.core.event.EventMapSnapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DMViewModel extends AbstractFloor implements IDMComponent, Cloneable, Serializable {
    public static final String TAG = "DMViewModel";
    public static final String BOOL_TRUE_VALUE = "true";
    public static final String STRING_UNDERLINE = "_";

    public ArrayMap<String, Object> mExtMap;

    public IDMComponent mDMComponent;
    public JSONObject mData;
    public JSONObject mEvents;
    public JSONObject mFields;
    public JSONObject mHidden;
    public JSONObject mContainerInfo;
    public Map<String, List<IDMEvent>> mEventMap;
    public String mID;
    public String mTag;
    public String mType;
    public String mBizName;
    public String mTriggerEvent;
    public LinkageType mLinkageType;
    public boolean mExtendBlock;
    public String mSubmit;
    public List<IDMComponent> mChildren;
    public boolean mHasMore;
    public JSONObject mStashData;
    public DMComponent mParent;
    public int mModifiedCount;
    public String mContainerType;


    /**
     * Defaults are set first, then container type, info and event map are taken from the
     * component; loadData throws IllegalArgumentException when the component's data is null, so
     * construction fails in that case.
     */
    public DMViewModel(IDMComponent dmComponent) {
        super();
        mDMComponent = dmComponent;
        mLinkageType = LinkageType.REFRESH;
        mContainerType = "native";
        mChildren = new ArrayList<>();
        mExtMap = new ArrayMap<>();

        mContainerType = dmComponent.getContainerType();
        mContainerInfo = dmComponent.getContainerInfo();
        mEventMap = dmComponent.getEventMap();

        loadData(dmComponent.getData());
    }

    public IDMComponent getComponent() {
        return mDMComponent;
    }

    public String getFloorType() {
        return mType;
    }

    public String getFloorName() {
        return mBizName;
    }
    public List<IDMComponent> getChildren() {
        return mChildren;
    }


    @Override
    public LinkageType getLinkageType() {
        return mLinkageType;
    }

    public void setLinkageType(LinkageType linkage) {
        mLinkageType = linkage;
    }

    public boolean isExtendBlock() {
        return mExtendBlock;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * Every load path (constructor, onReload, rollBack) goes through here; cached members such as
     * mID and mTag are snapshots of this object, while getId, getTag and the other getters read
     * mData on each call.
     */
    private void loadData(JSONObject dat) {
        if (dat == null) {
            throw new IllegalArgumentException();
        }
        mData = dat;

        mID = mData.getString("id");

        mTag = mData.getString("tag");
        mType = mData.getString("type");
        mSubmit = mData.getString("submit");
        mBizName = mData.getString("bizName");

        // A missing fields object is created and stored back into mData, so later writeFields
        // calls land in the object that getData and submitData return.
        JSONObject fields = mData.getJSONObject("fields");
        if (fields == null) {
            fields = new JSONObject();
            mData.put("fields", fields);
            UnifyLog.e("DMComponent", "original fields not exist， fix it", mTag, mID);
        }
        mFields = fields;

        // Null tag and type become empty strings, written back into mData so getTag and getType
        // also return "" instead of null.
        if (mTag == null) {
            mTag = "";
            mData.put("tag", mTag);
        }
        if (mType == null) {
            mType = "";
            mData.put("type", mType);
        }

        mHidden = mData.getJSONObject("hidden");
        mEvents = mData.getJSONObject("events");
        // Both flags default to false when their keys are absent.
        mExtendBlock = mData.containsKey("extendBlock") && mData
                .getBoolean("extendBlock").booleanValue();
        mHasMore = mData.containsKey("hasMore") && mData.getBoolean("hasMore")
                .booleanValue();
    }


    /**
     * Joins tag and id with an underscore, e.g. tag "nameinput" and id "1" give "nameinput_1"; a
     * null id yields null.
     */
    public String getKey() {
        String tag = getTag();
        String id = getId();
        if (tag != null && id != null) {
            return tag + STRING_UNDERLINE + id;
        }
        return null;
    }

    public String getId() {
        return mData != null ? mData.getString("id") : "unknown";
    }

    public String getType() {
        return mData != null ? mData.getString("type") : "unknown";
    }

    public String getTag() {
        return mData != null ? mData.getString("tag") : "unknown";
    }

    public String getCardGroup() {
        return mData != null ? mData.getString("cardGroup") : "unknown";
    }

    public String getPosition() {
        return mData != null ? mData.getString("position") : "unknown";
    }

    /**
     * Maps the status string: "hidden" gives 0, "disable" gives 1, and anything else, including a
     * missing status, gives 2.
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

    public String getTriggerEvent() {
        return mTriggerEvent;
    }

    public void setTriggerEvent(String triggerEvent) {
        mTriggerEvent = triggerEvent;
    }


    public void onReloadEvent(Map<String, List<IDMEvent>> events) {
        mEventMap = events;
    }

    /**
     * responseInfo is ignored; the component is rebuilt from data alone, with the same null check
     * as at construction.
     */
    public void onReload(IDMContext responseInfo, JSONObject data) {
        loadData(data);
    }

    /**
     * Reloads the data saved by record and then clears the stash, so a second rollBack leaves the
     * data as it is but still restores the event map snapshot.
     */
    public void rollBack() {
        if (mStashData != null) {
            loadData(mStashData);
            mStashData = null;
        }
        if (mEventMap != null) {
            EventMapSnapshot.restore(mEventMap);
        }
    }

    /**
     * Copies the data through a JSON string round trip, giving a separate object that later field
     * edits do not change; this must run before any edits that rollBack is meant to undo.
     */
    public void record() {
        mStashData = JsonUtils.parseObject(mData.toJSONString());
        if (mEventMap != null) {
            EventMapSnapshot.save(mEventMap);
        }
    }


    public JSONObject getData() {
        return mData;
    }

    public JSONObject getHidden() {
        return mHidden;
    }

    public JSONObject getEvents() {
        return mEvents;
    }

    public ArrayMap<String, Object> getExtMap() {
        return mExtMap;
    }

    public JSONObject getFields() {
        return mFields;
    }


    /**
     * An empty key or a null value is ignored, so a field cannot be set to null through this
     * method.
     */
    public void writeFields(String key, Object value) {
        if (mFields != null && !TextUtils.isEmpty(key) && value != null) {
            mFields.put(key, value);
        }
    }


    /**
     * Returns null for an empty key or one absent from fields.
     */
    public String getString(String key) {
        return !TextUtils.isEmpty(key) && getFields().containsKey(key) ? getFields()
                .getString(key) : null;
    }

    /**
     * Re-parses the nested object's JSON text into clazz; an empty or absent key, a null value or
     * any exception (printed, not rethrown) yields null.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        if (!TextUtils.isEmpty(key) && mFields.containsKey(key)) {
            try {
                JSONObject object = mFields.getJSONObject(key);
                if (object != null) {
                    return JsonUtils.parseObject(object.toString(), clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Works like getObject for arrays: each element is parsed into clazz, and null comes back on
     * an empty or absent key, a null array or any exception.
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        if (!TextUtils.isEmpty(key) && mFields.containsKey(key)) {
            try {
                JSONArray array = mFields.getJSONArray(key);
                if (array != null) {
                    return JsonUtils.parseArray(array.toString(), clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getContainerType() {
        return mContainerType;
    }

    public JSONObject getContainerInfo() {
        return mContainerInfo;
    }

    public JSONObject adjustData() {
        return mData;
    }

    public JSONObject submitData() {
        return mData;
    }


    public void addChild(IDMComponent child) {
        mChildren.add(child);
    }

    public void addChildren(List<IDMComponent> children) {
        mChildren.addAll(children);
    }

    public Map<String, List<IDMEvent>> getEventMap() {
        return mEventMap;
    }

    /**
     * True only for a submit value equal to "true" ignoring case, e.g. "TRUE"; null or empty gives
     * false.
     */
    public boolean shouldSubmit() {
        return !TextUtils.isEmpty(mSubmit)
                ? mSubmit.equalsIgnoreCase(BOOL_TRUE_VALUE) : false;
    }


    public void updateModifiedCount() {
        mModifiedCount = mModifiedCount + 1;
    }

    public int getModifiedCount() {
        return mModifiedCount;
    }

    public IDMComponent getParent() {
        return mParent;
    }

    public void setParent(DMComponent parent) {
        mParent = parent;
    }

    public void setCustomValidate(FormValidator mValidate) {
    }

    public JSONObject getLayout() {
        return null;
    }

    public JSONObject getLayoutStyle() {
        return null;
    }

    public String getLayoutType() {
        return null;
    }


    /**
     * Reads three parallel arrays under data.validate, holding field names, regexes and messages
     * that are matched by index.
     */
    public ValidateResult validate() {
        ValidateResult result = new ValidateResult();
        JSONObject data = mData;
        if (data == null) {
            return result;
        }

        JSONObject validate = data.getJSONObject("validate");
        if (validate == null) {
            return result;
        }

        JSONArray fields = validate.getJSONArray("fields");
        JSONArray regex = validate.getJSONArray("regex");
        JSONArray msg = validate.getJSONArray("msg");
        // Missing arrays, an empty field list or unequal sizes skip validation and return the new
        // result untouched.
        if (fields == null || regex == null || msg == null) {
            return result;
        }
        if (fields.isEmpty()) {
            return result;
        }

        int fieldSize = fields.size();
        if (fieldSize != regex.size() || fieldSize != msg.size()) {
            return result;
        }

        for (int index = 0; index < fieldSize; index++) {
            String field = fields.getString(index);
            // An absent field is checked as the empty string, so a rule such as ".+" rejects it.
            String content = mFields.getString(field);
            if (content == null) {
                content = "";
            }
            String pattern = regex.getString(index);
            String tips = msg.getString(index);
            // A regex that fails to compile is skipped and counts as passing.
            Pattern p = null;
            try {
                p = Pattern.compile(pattern);
            } catch (Exception e) {
            }
            if (p != null) {
                // find() accepts a match anywhere, so "\\d" passes for "ab1"; a whole-string check
                // needs ^ and $ in the rule.
                boolean isMatch = p.matcher(content).find();
                if (!isMatch) {
                    result.setValid(false);
                    result.setMessage(tips);
                    result.setComponent(this);

                    // Stops at the first failing field, so only its message is reported and later
                    // fields are not checked.
                    return result;
                }
            }
        }

        return result;
    }
}
