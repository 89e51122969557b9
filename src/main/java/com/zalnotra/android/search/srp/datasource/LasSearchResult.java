/*
 * Search result data on top of BaseSearchResult: icon class beans by key, the page's MainInfoExt,
 * optional web container and voucher beans, a first page view id and a FlagMap of switches.
 * writeToParcel writes the base fields, then the icon group Bundle or null, then MainInfoExt and
 * WebContainerBean, and the Parcel constructor reads them back in that order. The voucher bean,
 * firstPvid and switches are not parcelled, so a restored object holds their initial values.
 */
package com.zalnotra.android.search.srp.datasource;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.zalnotra.android.search.srp.voucher.PopLayerBean;
import com.zalnotra.android.search.srp.web.WebContainerBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import support.collection.FlagMap;

import app.list.padding.SdkHolder;

import java.util.HashMap;
import java.util.Map;

public class LasSearchResult extends BaseSearchResult {

    public Map<String, IconClassBean> mDomGroup = new HashMap<>();

    public MainInfoExt mMainInfoExt = new MainInfoExt();

    public WebContainerBean mWebContainerBean = null;

    public PopLayerBean mVoucherBean = null;

    public String firstPvid;

    /**
     * The base class gets the shared SdkHolder.sdk along with hasMore.
     */
    public LasSearchResult(boolean hasMore) {
        super(SdkHolder.sdk, hasMore);
    }

    public LasSearchResult(android.os.Parcel in) {
        super(in);

        // A null Bundle here matches the null that writeToParcel writes when mDomGroup was null,
        // so null survives the round trip.
        Bundle b = in.readBundle(getClass().getClassLoader());
        if (b != null) {
            mDomGroup = new HashMap<>(b.size());

            for (String key : b.keySet()) {
                mDomGroup.put(key, (IconClassBean) b.getSerializable(key));
            }
        } else {
            mDomGroup = null;
        }

        // These two reads must stay in the same order as the two writeSerializable calls.
        mMainInfoExt = (MainInfoExt) in.readSerializable();
        mWebContainerBean = (WebContainerBean) in.readSerializable();
    }

    @Override public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        if (mDomGroup != null) {
            Bundle b = new Bundle(mDomGroup.size());
            for (Map.Entry<String, IconClassBean> entry : mDomGroup.entrySet()) {
                b.putSerializable(entry.getKey(), entry.getValue());
            }
            dest.writeBundle(b);
        } else {
            dest.writeBundle(null);
        }

        dest.writeSerializable(mMainInfoExt);
        dest.writeSerializable(mWebContainerBean);
    }

    @Override public int describeContents() {
        return 0;
    }

    public Map<String, IconClassBean> getDomGroup() {
        return mDomGroup;
    }

    public void setDomGroup(Map<String, IconClassBean> domGroup) {
        mDomGroup = domGroup;
    }

    /**
     * This and the other mMainInfoExt getters dereference it, so it must not be null.
     */
    public String getBucketId() {
        return mMainInfoExt.bucketId;
    }

    public MainInfoExt getMainInfoExt() {
        return mMainInfoExt;
    }

    public WebContainerBean getWebContainerBean() {
        return mWebContainerBean;
    }

    public void setWebContainerBean(WebContainerBean webContainerBean) {
        this.mWebContainerBean = webContainerBean;
    }

    /**
     * mainInfoExt must be non-null, since its page is read next. firstPvid is set only while it is
     * empty: page "1" with rn "abc" sets it to "abc", and a later page "2" leaves it unchanged.
     */
    public void setMainInfoExt(MainInfoExt mainInfoExt) {
        this.mMainInfoExt = mainInfoExt;
        // 第一页时用 rn 兜底 firstPvid
        if (TextUtils.isEmpty(firstPvid) && "1".equals(mainInfoExt.page))
            firstPvid = mainInfoExt.rn;
    }

    public String getFirstPvid() {
        return firstPvid;
    }

    public void setFirstPvid(String firstPvid) {
        this.firstPvid = firstPvid;
    }

    /**
     * Returns the map held by MainInfoExt itself, which may be the immutable empty map.
     */
    public Map<String, String> getFilters() {
        return mMainInfoExt.selectedFilters;
    }

    public String getTitle() {
        return mMainInfoExt.title;
    }

    public String getPageType() {
        return mMainInfoExt.pageType;
    }

    public PopLayerBean getVoucherBean() {
        return mVoucherBean;
    }

    public void setVoucherBean(PopLayerBean voucherBean) {
        this.mVoucherBean = voucherBean;
    }

    public String getRn() {
        return mMainInfoExt.rn;
    }

    /**
     * Not written to the Parcel, so after restore it is a new empty FlagMap.
     */
    public FlagMap<String, Boolean> mNxLightSwitches = new FlagMap<>();

    public static final Parcelable.Creator<LasSearchResult> CREATOR = new Parcelable.Creator<LasSearchResult>() {

        @Override public LasSearchResult createFromParcel(Parcel source) {
            return new LasSearchResult(source);
        }

        @Override public LasSearchResult[] newArray(int size) {
            return new LasSearchResult[size];
        }
    };
}
