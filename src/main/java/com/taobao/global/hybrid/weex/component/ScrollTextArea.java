/*
 * Provides a Textarea component whose native view is a ScrollEditText instead of the superclass's
 * default edit text, with styling applied before the view is returned.
 */
package com.taobao.global.hybrid.weex.component;

import android.content.Context;

import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.Textarea;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

import app.gesture.view.ScrollEditText;
import com.taobao.weex.WXSDKInstance;

public class ScrollTextArea extends Textarea {

	@Deprecated
	public ScrollTextArea(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
		super(instance, parent, lazy, basicComponentData);
	}

	@Override
	public WXEditText initComponentHostView(Context context) {

		ScrollEditText editText = new ScrollEditText(context);

		// The component's styles are applied to the new view before it is handed back as the host
		// view.
		appleStyleAfterCreated(editText);
		return editText;
	}
}
