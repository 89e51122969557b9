/*
 * A TextView that turns on all Linkify auto-links by default. When setting text throws, it falls
 * back to plain text and switches links off for views created afterwards.
 */
package com.zalnotra.msg.ui.component.messageflow.message.text;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.taobao.message.kit.util.MessageLog;

public class ClickableTextView extends TextView {

	// -1:unset 0:disable 1:enable
	public static int autoLinkState = -1;

	public ClickableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAutoLinkMask();
	}

	public static void disableAutoLink() {
		autoLinkState = 0;
	}

	/**
	 * Reads the shared state only here, and this is called only from the constructor. Views built
	 * before disableAutoLink therefore keep their Linkify.ALL mask until their own setText fails.
	 */
	public final void applyAutoLinkMask() {
		if (autoLinkState == -1) {
			autoLinkState = 1;
		}
		setAutoLinkMask((autoLinkState == 1) ? (Linkify.ALL) : (0));
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// if auto-linking fails, turn it off for all instances and retry as plain text
		try {
			super.setText(text, type);
		} catch (Exception e) {
			ClickableTextView.disableAutoLink();
			setAutoLinkMask(0);
			super.setText(text);
			MessageLog.e("ClickableTextView", "setText exception: " + Log.getStackTraceString(e));
		}
	}
}
