/*
 * Settings the chat screens take from the host: a parameter map, an int for a buyer's country, and
 * a progress dialog built for a given context.
 */
package com.taobao.message.kit.provider;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;

/**
 * App settings the chat screens read.
 */
public interface ConfigParamProvider {
    Map<String, String> getConfigParams();

    int getBuyerCountryFlag(String country);

    ProgressDialog getProgressDialog(Context context);
}
