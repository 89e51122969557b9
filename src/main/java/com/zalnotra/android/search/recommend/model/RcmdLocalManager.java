/*
 * Implements the local data manager contract with no state of its own. writeToParcel writes
 * nothing and the Parcel constructor reads nothing, so a parceled instance comes back through
 * CREATOR as a fresh, empty one.
 */
package com.zalnotra.android.search.recommend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.android.searchbaseframe.datasource.LocalDataManager;

public class RcmdLocalManager implements LocalDataManager {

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
}
