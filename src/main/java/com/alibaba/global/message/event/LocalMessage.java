/*
 * Event value carried by LocalEventBus: an integer type code plus at most one payload (JSON,
 * string or list), chosen by which constructor is used. The constants name the codes that senders
 * and receivers agree on. It implements Parcelable so it can travel in an Intent extra, which
 * means writeToParcel and the Parcel constructor must stay in step.
 */
package com.alibaba.global.message.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class LocalMessage implements Parcelable {
    /**
     * Codes 1 through 28 are each used exactly once, though 27 and 28 sit out of numeric order, so
     * a new code should start at 29 to avoid colliding with an existing one.
     */
    public static final int QAP_PACKAGE_DOWNLOADED = 1;
    public static final int IM_SEND_PRODUCTS = 2;
    public static final int IM_SEND_ORDERS = 3;
    public static final int WORKBENCH_TODO_FINISH = 4;
    public static final int IM_SETTING_ME_SAVING = 5;
    public static final int IM_QUICK_REPLY_CHANGE = 6;
    public static final int QAP_MODIFY_CONTAINER_LOADING = 7;
    public static final int IM_SEND_VOUCHERS = 8;
    public static final int WORKBENCH_TORIAL_FINISH = 9;
    public static final int WORKBENCH_TODO_COMPLETE = 10;
    public static final int LOGIN_SECURE_PARAMS = 11;
    public static final int WORKBENCH_LOAD_CUSTOM_UI = 12; //workbench定制化Ui Load
    public static final int WORKBENCH_LOAD_CUSTOM_UI_ERROR = 13; //workbench定制化Ui Load Error
    public static final int WORKBENCH_LOAD_CUSTOM_UI_CACHE = 14; //加载本地缓存
    public static final int PLUGIN_SESSION_REFRESH = 27;  // plugin session 刷新通知
    public static final int IM_STAR_CONVERSATION = 15; //加星成功
    public static final int IM_STAR_CONVERSATION_FAIL = 16; //加星失败

    public static final int EVENT_CLEAR_CACHE = 28;


    public static final int    MSG_GROWTH_SIGN_UP       = 17;

    public static final int GET_HOME_PROTOCOL_DATA_SUCCESS = 18; //数据请求成功
    public static final int GET_HOME_PROTOCOL_CACHE_DATA_SUCCESS = 19; //数据缓存
    public static final int GET_HOME_PROTOCOL_DATA_FAILED = 20;  //数据请求失败

    public static final int MSG_SHARE = 21;

    public static final int MSG_GET_SEARCH_FIELD_IN_ORDER_PAGE = 22; // 搜索框值

    public static final int MSG_GET_CUR_TAB_ORDER_STATUS = 23;

    public static final int MSG_GET_CUR_SEARCH_ORDER_API = 24; // 请求搜索订单接口 将当前搜索订单返回

    public static final int MSG_CLICK_ORDER_ITEM = 25; // 点击订单item

    public static final int EVENT_SPU_CHECKBOX_WIDGET_SWITCH = 26;

    public int type;

    public JSONObject jsonValue;
    public String stringValue;
    public List listValue;
    /**
     * For example, postString(5, "x") builds type 5 with stringValue "x", leaving jsonValue and
     * listValue null.
     */
    public LocalMessage(int type){
        super();
        this.type = type;
    }
    public LocalMessage(int type,JSONObject jsonValue){
        super();
        this.type = type;
        this.jsonValue = jsonValue;
    }
    public LocalMessage(int type,String stringValue){
        super();
        this.type = type;
        this.stringValue = stringValue;
    }
    public LocalMessage(int type,List listValue){
        super();
        this.type = type;
        this.listValue = listValue;
    }
    public JSONObject getJsonValue() {
        return this.jsonValue;
    }
    public List getListValue(){
        return this.listValue;
    }
    public String getStringValue() {
        return this.stringValue;
    }
    public int getType() {
        return this.type;
    }
    public void setJsonValue(JSONObject jsonValue) {
        this.jsonValue = jsonValue;
    }
    public void setListValue(List listValue){
        this.listValue = listValue;
    }
    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int type, serialized JSON, then string.
     * Reordering either side shifts every later field.
     */
    public LocalMessage(Parcel in) {
        type = in.readInt();
        jsonValue = (JSONObject) in.readSerializable();
        stringValue = in.readString();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * jsonValue goes through writeSerializable, so the Parcel constructor must cast
     * readSerializable back to JSONObject.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeSerializable(jsonValue);
        dest.writeString(stringValue);
    }

    /**
     * Android uses this to rebuild messages from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<LocalMessage> CREATOR = new Creator<LocalMessage>() {
        @Override
        public LocalMessage[] newArray(int size) {
            return new LocalMessage[size];
        }

        @Override
        public LocalMessage createFromParcel(Parcel source) {
            return new LocalMessage(source);
        }
    };
}
