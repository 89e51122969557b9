/*
 * Runs PrefetchX startup by calling init with the application and then prepare, logging any
 * Throwable so the caller never sees a failure.
 */
package com.alibaba.android.prefetchx;

import android.app.Application;

import g.c.c.g.c_2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * PrefetchXLauncher related tasks upon startup.
 */
public class PrefetchXLauncher implements Serializable {

    public static final long serialVersionUID = -8810965795436093671L;

    @SuppressWarnings("unused")
    public void init(Application app, HashMap<String, Object> data){
        try{
			PrefetchX.getInstance().init(app);
			// prepare runs only after init returns normally; if init throws, the catch skips
			// prepare.
			PrefetchX.getInstance().prepare();
        } catch (Throwable e){
            c_2.e("PrefetchX","error in PrefetchX init.", e);
        }
    }

}
