/*
 * A FrameLayout that hosts an image view made by the ChatViewFactory service and exposes it
 * through UrlImageControl. The constructor looks up the factory in ServiceRegistry, asks it for an
 * image view with the same context, attributes and style, and adds that view as a child. Every
 * image call then forwards to this delegate. Click, long-click and touch listeners and all view
 * tags also go to the child, so getTag on this frame returns the child's tag.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.service.ChatViewFactory;
import app.service.ServiceRegistry;
import app.ui.widget.api.UrlImageControl;

public class MessageUrlImageView extends FrameLayout implements UrlImageControl {

	/**
	 * The same object is used both as UrlImageControl and, through casts, as an ImageView.
	 */
	public UrlImageControl delegate;

	public MessageUrlImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MessageUrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		delegate = ServiceRegistry.getInstance().getService(ChatViewFactory.class)
				.createImageView(context, attrs, defStyle);
		// The cast needs the factory result to be an ImageView as well; if it is not, a
		// ClassCastException is thrown while the view is built.
		addView((ImageView) delegate);
	}

	@Override
	public void asyncSetImageUrl(String url) {
		delegate.asyncSetImageUrl(url);
	}

	public ImageView getImageView() {
		return (ImageView) delegate;
	}

	@Override
	public Object getTag() {
		return getImageView().getTag();
	}

	@Override
	public Object getTag(int key) {
		return getImageView().getTag(key);
	}

	@Override
	public void setAutoRelease(boolean autoRelease) {
		delegate.setAutoRelease(autoRelease);
	}

	@Override
	public void setErrorImageResId(int resid) {
		delegate.setErrorImageResId(resid);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		delegate.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		delegate.setImageResource(resId);
	}

	@Override
	public void setImageUrl(String url) {
		delegate.setImageUrl(url);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		((ImageView) delegate).setOnClickListener(l);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		((ImageView) delegate).setOnLongClickListener(l);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		((ImageView) delegate).setOnTouchListener(l);
	}

	@Override
	public void setPlaceHoldImageResId(int resId) {
		delegate.setPlaceHoldImageResId(resId);
	}

	@Override
	public void setSkipAutoSize(boolean skip) {
		delegate.setSkipAutoSize(skip);
	}

	@Override
	public void setTag(Object obj) {
		// Stored on the child so that the getTag overrides above read the same value back.
		getImageView().setTag(obj);
	}

	@Override
	public void setTag(int key, Object obj) {
		getImageView().setTag(key, obj);
	}
}
