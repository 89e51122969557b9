/*
 * Search result that adds recommendation tracking strings and a string-keyed map of icon class
 * beans to the base result, and carries them across a Parcel. writeToParcel writes the base fields
 * first, then the icon map packed into a Bundle of Serializable values, then four strings. The
 * Parcel constructor reads them back in exactly that sequence, so the two must change together.
 */
package com.zalnotra.android.search.recommend.model;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.CoreContext;

import java.util.HashMap;
import java.util.Map;

public class RcmdResult extends BaseSearchResult {
    public String tpp_buckets;
    public String pvid;
    public Map<String, IconClassBean> mDomGroup = new HashMap<>();
    public String scm;
    /**
     * Holds the first non-empty pvid passed to setPvid; setPvid does not change it afterwards.
     */
    public String firstPvid;

    public Map<String, IconClassBean> getDomGroup() {
        return mDomGroup;
    }

    public String getFirstPvid() {
        return firstPvid;
    }

    public String getPvid() {
        return pvid;
    }

    public String getScm() {
        return scm;
    }

    public String getTppbuckets() {
        return tpp_buckets;
    }

    public void setDomGroup(Map<String, IconClassBean> domGroup) {
        this.mDomGroup = domGroup;
    }

    /**
     * Example: setPvid("a") then setPvid("b") leaves pvid "b" and firstPvid "a". A null or empty
     * pvid passed while firstPvid is still empty leaves firstPvid empty, so the next non-empty
     * pvid fills it.
     */
    public void setPvid(String pvid) {
        this.pvid = pvid;
        if (TextUtils.isEmpty(this.firstPvid)) {
            this.firstPvid = pvid;
        }
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setTppbuckets(String tppbuckets) {
        this.tpp_buckets = tppbuckets;
    }

    public RcmdResult(CoreContext ctx, boolean previewMode) {
        super(ctx, previewMode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null map is written as a null Bundle, so the reader restores null rather than an empty
        // map.
        if (mDomGroup != null) {
            Bundle bundle = new Bundle(mDomGroup.size());
            for (Map.Entry<String, IconClassBean> entry : mDomGroup.entrySet()) {
                bundle.putSerializable(entry.getKey(), entry.getValue());
            }
            dest.writeBundle(bundle);
        } else {
            dest.writeBundle(null);
        }
        dest.writeString(tpp_buckets);
        dest.writeString(pvid);
        dest.writeString(scm);
        dest.writeString(firstPvid);
    }

    /**
     * Must read in the same order writeToParcel writes: the base fields first, then the icon
     * Bundle, then the tracking strings.
     */
    public RcmdResult(Parcel in) {
        super(in);
        // Passing this class's loader lets the Bundle resolve the Serializable icon bean classes
        // when its values are unpacked.
        Bundle bundle = in.readBundle(RcmdResult.class.getClassLoader());
        if (bundle != null) {
            mDomGroup = new HashMap<>(bundle.size());
            for (String key :
                bundle.keySet()) {
                mDomGroup.put(key, (IconClassBean) bundle.getSerializable(key));
            }
        } else {
            mDomGroup = null;
        }
        tpp_buckets = in.readString();
        pvid = in.readString();
        scm = in.readString();
        firstPvid = in.readString();
    }

}
