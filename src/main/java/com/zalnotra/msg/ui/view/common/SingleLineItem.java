/*
 * Builds a one-line settings-style row by inflating a fixed layout into itself: text on the left
 * and a right-side container holding text, an icon, a switch, a red dot and an arrow. The
 * constructor stores the context and then calls initViews, which finds each child once and caches
 * it in a public field. Every setter writes straight to one cached view. Setters that take an int
 * for visibility expect View.VISIBLE, INVISIBLE or GONE. The checked flag lives only in this
 * object.
 */
package com.zalnotra.msg.ui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class SingleLineItem extends LinearLayout {

	/**
	 * Starts false, and construction does not touch the switch drawable, so the switch shows
	 * whatever the layout sets until setCheck is called.
	 */
	public boolean checked;
	public TextView leftContentView;
	public TextView rightContentView;
	public ImageView rightIconView;
	public ImageView rightSwitchBtn;
	public ImageView rightRedDot;
	public ImageView rightArrowView;
	public RelativeLayout rightContainer;
	public Context context;

	public SingleLineItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleLineItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Must be set before initViews, because the inflation reads this field.
		this.context = context;
		initViews();
	}

	/**
	 * Called from the constructor; being final, a subclass cannot override it and run before its
	 * own fields exist.
	 */
	public final void initViews() {
		// Passing this as the parent attaches the layout's children to this LinearLayout and
		// returns this, so the lookups below search those children.
		View root = LayoutInflater.from(context).inflate(R.layout.chat_item_single_line, this);
		// A missing id gives null here, and the matching setter later throws NullPointerException.
		leftContentView = (TextView) root.findViewById(R.id.item_left_content);
		rightContainer = (RelativeLayout) root.findViewById(R.id.item_right_container);
		rightContentView = (TextView) root.findViewById(R.id.item_right_content);
		rightSwitchBtn = (ImageView) root.findViewById(R.id.item_right_switch_btn);
		rightIconView = (ImageView) root.findViewById(R.id.item_right_icon);
		rightRedDot = (ImageView) root.findViewById(R.id.item_right_red_dot);
		rightArrowView = (ImageView) root.findViewById(R.id.item_right_arrow);
	}

	public boolean isChecked() {
		return checked;
	}

	public TextView getLeftContent() {
		return leftContentView;
	}

	/**
	 * For example, setCheck(true) stores true and shows icon_switch_on; setCheck(false) shows
	 * icon_switch_off.
	 */
	public void setCheck(boolean checked) {
		this.checked = checked;
		if (checked) {
			rightSwitchBtn.setBackgroundResource(R.drawable.icon_switch_on);
		} else {
			rightSwitchBtn.setBackgroundResource(R.drawable.icon_switch_off);
		}
	}

	public void setLeftTextValue(String value) {
		leftContentView.setText(value);
	}

	public void setRightArrowVisible(int rightArrowVisible) {
		rightArrowView.setVisibility(rightArrowVisible);
	}

	public void setRightContainerVisible(int rightContainerVisible) {
		rightContainer.setVisibility(rightContainerVisible);
	}

	public void setRightIconBackground(int rightIconBackground) {
		rightIconView.setBackgroundResource(rightIconBackground);
	}

	public void setRightIconVisible(int rightIconVisible) {
		rightIconView.setVisibility(rightIconVisible);
	}

	public void setRightRecDotVisible(int rightRecDotVisible) {
		rightRedDot.setVisibility(rightRecDotVisible);
	}

	public void setRightSwitchBtnVisible(int rightSwitchBtnVisible) {
		rightSwitchBtn.setVisibility(rightSwitchBtnVisible);
	}

	/**
	 * Changes only the drawable, so isChecked can afterwards disagree with what the switch shows.
	 */
	public void setRightSwtichBtnBackground(int rightSwtichBtnBackground) {
		rightSwitchBtn.setBackgroundResource(rightSwtichBtnBackground);
	}

	public void setRightTextValue(String rightTextValue) {
		rightContentView.setText(rightTextValue);
	}

	public void setRightTextViewVisible(int rightTextViewVisible) {
		rightContentView.setVisibility(rightTextViewVisible);
	}
}
