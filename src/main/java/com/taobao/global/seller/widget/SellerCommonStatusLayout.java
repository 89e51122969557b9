/*
 * A status panel that shows one of four image-and-text states, chosen by the status field, plus an
 * optional action button for each state. Resource ids for the four states come from XML
 * attributes, with -1 meaning absent. putAction records a label and a listener per status in
 * actionMap. setStatus stores the status and redraws through updateStatusView, which also shows
 * the panel, while any status outside 1 to 4 hides it. putAction does not redraw, so call it
 * before setStatus or call updateStatusView afterwards.
 */
package com.taobao.global.seller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taobao.tmoversea.android.R;

import app.ui.helper.UiUtils2;

public class SellerCommonStatusLayout extends LinearLayout {

    /**
     * Starts at 0, so the constructor's first updateStatusView call hides the panel until a status
     * from 1 to 4 is set.
     */
    public int status = 0;
    public int statusOneImageRes = -1;
    public int statusOneTextRes = -1;
    public int statusTwoImageRes = -1;
    public int statusTwoTextRes = -1;
    public int statusThreeImageRes = -1;
    public int statusThreeTextRes = -1;
    public int statusFourImageRes = -1;
    public int statusFourTextRes = -1;

    public ImageView imageView;
    public TextView statusTextView;
    public TextView actionButton;
    public SparseArray<Pair<String, OnClickListener>> actionMap;

    public SellerCommonStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SellerCommonStatusLayout);
        // Each getResourceId falls back to -1 when the attribute is missing, and the state
        // branches treat that as no image or no text.
        statusOneImageRes = ta.getResourceId(2, -1);
        statusOneTextRes = ta.getResourceId(6, -1);
        statusTwoImageRes = ta.getResourceId(1, -1);
        statusTwoTextRes = ta.getResourceId(5, -1);
        statusThreeImageRes = ta.getResourceId(0, -1);
        statusThreeTextRes = ta.getResourceId(4, -1);
        statusFourImageRes = ta.getResourceId(3, -1);
        statusFourTextRes = ta.getResourceId(7, -1);
        ta.recycle();

        // Inflated without attaching and then added, so the inflated root sits as a single child
        // of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.wdiget_seller_common_status, this, false);
        addView(view);
        imageView = (ImageView) findViewById(R.id.img_status);
        statusTextView = (TextView) findViewById(R.id.txt_status_tip);
        actionButton = (TextView) findViewById(R.id.btn_action);
        actionMap = new SparseArray<>(4);

        updateStatusView();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public final void updateStatusView() {
        switch (status) {
            case 1:
                // With no image resource, the branch leaves the image and text as they were but
                // still goes on to the action-button step and show().
                if (statusOneImageRes > 0) {
                    imageView.setImageDrawable(
                            ContextCompat.getDrawable(getContext(), statusOneImageRes));
                    // A missing text resource hides the tip and clears it to null; for example, a
                    // statusOneTextRes of -1 gives GONE and no text.
                    statusTextView.setVisibility(statusOneTextRes < 0 ? GONE : VISIBLE);
                    String statusTip = (statusOneTextRes < 0) ? null : getResources().getString(statusOneTextRes);
                    statusTextView.setText(statusTip);
                }
                break;
            case 2:
                if (statusTwoImageRes > 0) {
                    imageView.setImageDrawable(
                            ContextCompat.getDrawable(getContext(), statusTwoImageRes));
                    statusTextView.setVisibility(statusTwoTextRes < 0 ? GONE : VISIBLE);
                    String statusTip = (statusTwoTextRes < 0) ? null : getResources().getString(statusTwoTextRes);
                    statusTextView.setText(statusTip);
                }
                break;
            case 3:
                if (statusThreeImageRes > 0) {
                    imageView.setImageDrawable(
                            ContextCompat.getDrawable(getContext(), statusThreeImageRes));
                    statusTextView.setVisibility(statusThreeTextRes < 0 ? GONE: VISIBLE);
                    String statusTip = (statusThreeTextRes < 0) ? null : getResources().getString(statusThreeTextRes);
                    statusTextView.setText(statusTip);
                }
                break;
            case 4:
                if (statusFourImageRes > 0) {
                    imageView.setImageDrawable(
                            ContextCompat.getDrawable(getContext(), statusFourImageRes));
                    statusTextView.setVisibility(statusFourTextRes < 0 ? GONE : VISIBLE);
                    String statusTip = (statusFourTextRes < 0) ? null : getResources().getString(statusFourTextRes);
                    statusTextView.setText(statusTip);
                }
                break;
            // Returns before the action-button step, so the button keeps whatever it last showed
            // while the panel is hidden.
            default:
                hide();
                return;
        }

        final int key = status;
        // Actions are keyed by the same status number, so each state has at most one button.
        Pair<String, OnClickListener> pair = actionMap.get(key);
        actionButton.setVisibility(pair != null ? VISIBLE : GONE);
        if (pair != null) {
            // Only the exact label REFRESH gets the refresh icon. Bounds are set first because
            // setCompoundDrawables draws using the drawable's own bounds.
            if (TextUtils.equals(pair.first, "REFRESH")) {
                Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.ic_seller_refresh_page);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                actionButton.setCompoundDrawables(d, null, null, null);
                actionButton.setCompoundDrawablePadding(UiUtils2.dpToPx(getContext(), 5));
            } else {
                // All states share this button, so an icon left from an earlier REFRESH state is
                // cleared here.
                actionButton.setCompoundDrawables(null, null, null, null);
            }
            actionButton.setText(pair.first);
            actionButton.setOnClickListener(pair.second);
        }

        show();
    }

    public void putAction(int status, String action, OnClickListener onClick) {
        // A null label or listener removes the entry for that status instead of storing half a
        // pair.
        if (onClick == null || action == null) {
            actionMap.remove(status);
        } else {
            actionMap.put(status, new Pair<String, OnClickListener>(action, onClick));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setStatus(int status) {
        this.status = status;
        updateStatusView();
    }

}
