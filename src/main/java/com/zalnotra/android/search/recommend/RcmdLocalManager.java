/*
 * A Parcelable LocalDataManager with no state: writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so CREATOR always yields a fresh empty instance. Any field added
 * later must be written and read in the same order on both sides.
 */
package com.zalnotra.android.search.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.android.searchbaseframe.datasource.LocalDataManager;

public class RcmdLocalManager implements LocalDataManager {

  public RcmdLocalManager() {
  }

  public RcmdLocalManager(Parcel in) {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  public static final Parcelable.Creator<RcmdLocalManager> CREATOR = new Parcelable.Creator<RcmdLocalManager>() {
    @Override
    public RcmdLocalManager createFromParcel(Parcel in) {
      return new RcmdLocalManager(in);
    }

    @Override
    public RcmdLocalManager[] newArray(int size) {
      return new RcmdLocalManager[size];
    }
  };
}
