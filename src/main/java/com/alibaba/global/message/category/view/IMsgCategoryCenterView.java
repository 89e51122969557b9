/*
 * View callback through which a parsed and created Intent is handed to the category center screen.
 */
package com.alibaba.global.message.category.view;

import android.content.Intent;

import com.alibaba.global.message.base.IBaseView;

public interface IMsgCategoryCenterView extends IBaseView{

    void onParseAndCreateIntent(Intent intent);

}
