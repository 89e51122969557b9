/*
 * Exposes IconTextView in this package with the usual XML constructors, the two-argument one
 * passing a default style of 0. It adds no behaviour.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.IconTextView;

public class MessageIconfontTextView extends IconTextView {

	public MessageIconfontTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MessageIconfontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
