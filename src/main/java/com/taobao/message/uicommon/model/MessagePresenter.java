/*
 * Presenter base that stores the Host passed to onCreate, so getHost returns null until onCreate
 * runs.
 */
package com.taobao.message.uicommon.model;

import java.io.Serializable;

public class MessagePresenter<T extends Serializable> {
    public Host mHost;

    public Host getHost() {
        return mHost;
    }

    /**
     * 常规可以用到的生命周期
     *
     * @param host
     */
    public void onCreate(Host host) {
        mHost = host;
    }

    /**
     * Host gives presenters two callbacks for reporting data changes.
     */
    public interface Host {
        void notifyDataSetChanged();

        void notifyAllRangeChanged();
    }
}
