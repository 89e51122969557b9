/*
 * Ties page tracking to a host's lifecycle: callback b attaches the tracker service to the host,
 * callback e reports it under the page name "home-page", and the other four callbacks do nothing.
 */
package com.taobao.global.homepage.view.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.fragment.app.Fragment;

import lib.global.kit.stat.page.PageTracker;
import lib.global.kit.stat.page.api.PageTrackerApi;

import com.tmall.falsework.servicehub.ServiceHub;

import support.arch.live.LifecycleHost;

public class HpLifeCycleObserve implements DefaultLifecycleObserver {

    @Override
    public void a(LifecycleHost owner) {
        //do nothing
    }

    /**
     * The host must really be a Fragment; any other LifecycleHost makes this cast throw
     * ClassCastException.
     */
    @Override
    public void b(LifecycleHost owner) {
        ((PageTracker)ServiceHub.getService(PageTrackerApi.class)).attach((Fragment)owner);
    }

    @Override
    public void c(LifecycleHost owner) {
        //do nothing
    }

    @Override
    public void d(LifecycleHost owner) {
        //do nothing
    }

    /**
     * The tracker is fetched from ServiceHub on every call, and both trailing report arguments are
     * passed as null.
     */
    @Override
    public void e(LifecycleHost owner) {
        ((PageTracker) ServiceHub.getService(PageTrackerApi.class)).report((Fragment)owner,"home-page",null,null);
    }

    @Override
    public void f(LifecycleHost owner) {
        //do nothing
    }

}
