/*
 * Extends the base search result with the page's pvid and scm, the first pvid seen, a tpp_buckets
 * string and a map from string keys to IconClassBean. Only the icon map goes through Parcel. It is
 * written after the base fields as a Bundle of serializable values, or as a null Bundle when the
 * map is null, and it is read back in the same order. pvid, scm, firstPvid and tpp_buckets are not
 * parcelled.
 */
package com.zalnotra.android.search.recommend;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import shared.search.frame.core.SearchRuntime;

import java.util.HashMap;
import java.util.Map;

public class RcmdResult extends BaseSearchResult {

  public String firstPvid;

  public String pvid;

  public String scm;

  public String getFirstPvid() {
    return firstPvid;
  }

  public String getPvid() {
    return pvid;
  }

  public String getScm() {
    return scm;
  }

  public void setPvid(String pvid) {
    this.pvid = pvid;

    // firstPvid keeps the first non-empty pvid and later calls replace only pvid: setPvid(a) then
    // setPvid(b) leaves firstPvid a and pvid b.
    if(TextUtils.isEmpty(this.firstPvid)) {
      this.firstPvid = pvid;
    }
  }

  public void setScm(String scm) {
    this.scm = scm;
  }

  public Map<String, IconClassBean> mDomGroup = new HashMap<>();

  public RcmdResult(SearchRuntime searchResult, boolean state) {
    super(searchResult, state);
  }

  public RcmdResult(Parcel in) {
    super(in);

    Bundle bundle = in.readBundle(RcmdResult.class.getClassLoader());

    if (bundle != null) {
      mDomGroup = new HashMap<>(bundle.size());
      for (String key : bundle.keySet()) {
        mDomGroup.put(key, (IconClassBean) bundle.getSerializable(key));
      }
    } else {
      mDomGroup = null;
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    if (mDomGroup != null) {
      Bundle bundle = new Bundle(mDomGroup.size());
      for (Map.Entry<String, IconClassBean> entry : mDomGroup.entrySet()) {
        bundle.putSerializable(entry.getKey(), entry.getValue());
      }
      dest.writeBundle(bundle);
    } else {
      dest.writeBundle(null);
    }
  }

  public Map<String, IconClassBean> getDomGroup() {
    return mDomGroup;
  }

  public String tpp_buckets;

  public void setTppbuckets(String tpp_buckets) {
    this.tpp_buckets = tpp_buckets;
  }

  public String getTppbuckets() {
    return tpp_buckets;
  }

  public void setDomGroup(Map<String, IconClassBean> result) {
    mDomGroup = result;
  }
}
