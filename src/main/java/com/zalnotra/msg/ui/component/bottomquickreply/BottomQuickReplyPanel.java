/*
 * Adds a bottom strip that shows up to three quick-reply texts and a "more" button. initPanel must
 * run first to inflate the layout and bind the views. setQuickReplyList then rebuilds the rows and
 * relabels the button, and a tapped row's text goes to the listener set through
 * setOnClickListener. The "more" button starts QuickReplyListActivity with request code 3, or,
 * under the empty-style config with no replies, QuickReplySettingActivity with request code 4, so
 * results reach the host Activity's onActivityResult.
 */
package com.zalnotra.msg.ui.component.bottomquickreply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.quickandautoreply.QuickReplySettingActivity;
import com.taobao.tmoversea.android.R;

import app.message.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomQuickReplyPanel extends RelativeLayout {

    public OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(String text);
    }

    /**
     * Keeps a copy of the whole last list, even past three items, so the "more" button can tell
     * whether any replies exist.
     */
    public List<String> mQuickReplies = new ArrayList<>();
    public LinearLayout mQuickReplyLayout;
    public TextView mMoreButton;
    public String mIdentifier;
    public Context mContext;
    public TextView mEmptyView;

    public BottomQuickReplyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomQuickReplyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initPanel(String identifier) {
        // The context is cast to Activity when the button is clicked, so the panel must sit in an
        // Activity context.
        mContext = getContext();
        mIdentifier = identifier;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.msg_quick_reply_view, this, true);
        mQuickReplyLayout = view.findViewById(R.id.quick_reply_main);
        mMoreButton = view.findViewById(R.id.quick_reply_btn_more);
        mEmptyView = view.findViewById(R.id.quick_reply_empty);

        // With the empty-style flag on, the empty hint and button get their own text, colour and
        // bold face; setButtonTextValue then swaps the button label as the list fills or empties.
        if (ConfigUtil.isConfigParamEnabled("config_param_key_empty_style_lazada")){
            mEmptyView.setText(mContext.getResources().getString(R.string.global_im_quick_reply_bottom_empty_tip));
            mMoreButton.setText(mContext.getResources().getString(R.string.global_im_quick_reply_bottom_add));
            mMoreButton.setTextColor(mContext.getResources().getColor(R.color.A1));
            mMoreButton.getPaint().setFakeBoldText(true);
        }else{
            mMoreButton.setText(mContext.getString(R.string.global_im_chat_quick_reply_show_more));
        }

        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigUtil.isConfigParamEnabled("config_param_key_empty_style_lazada")) {
                    if (mQuickReplies != null && !mQuickReplies.isEmpty()) {
                        Intent intent = QuickReplyListActivity.createIntent(mContext,mIdentifier);
                        intent.setClass(((Activity) mContext), QuickReplyListActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 3);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(((Activity) mContext), QuickReplySettingActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 4);
                    }
                } else {
                    Intent intent = QuickReplyListActivity.createIntent(mContext,mIdentifier);
                    intent.setClass(((Activity) mContext), QuickReplyListActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 3);
                }
            }
        });
    }

    /**
     * Inflated with no parent, so the row has no layout params; setQuickReplyList sets them
     * itself.
     */
    private View getContntView() {
        return LayoutInflater.from(mContext).inflate(R.layout.msg_quick_reply_item, null);
    }

    private void setButtonTextValue(List<String> quickReplies){
        // Only the empty-style config relabels the button. Otherwise the label set in initPanel
        // stays.
        if (ConfigUtil.isConfigParamEnabled("config_param_key_empty_style_lazada")){
            if(quickReplies!=null && !quickReplies.isEmpty()) {
                mMoreButton.setText(mContext.getResources().getString(R.string.global_im_chat_quick_reply_show_more));
            }else{
                mMoreButton.setText(mContext.getResources().getString(R.string.global_im_quick_reply_bottom_add));
            }
        }
    }

    public void setQuickReplyList(List<String> quickReplies) {
        setButtonTextValue(quickReplies);
        mQuickReplies.clear();
        // Rows are rebuilt only for a non-empty list. An empty list shows the empty view and
        // removes any earlier rows from the layout.
        if (quickReplies != null && !quickReplies.isEmpty()) {
            mQuickReplies.addAll(quickReplies);
            mEmptyView.setVisibility(GONE);
            mQuickReplyLayout.removeAllViews();
            int count = quickReplies.size();
            // The button appears only with three or more replies, since fewer already fit in the
            // visible rows.
            if (count < 3) {
                mMoreButton.setVisibility(INVISIBLE);
            } else {
                mMoreButton.setVisibility(VISIBLE);
            }
            // Three row views are always added, each with weight 1, so the rows split the strip
            // evenly. Slots past the list end are INVISIBLE, not GONE, so they keep their space.
            // Example: 2 replies gives two filled rows, one blank row and a hidden button; 5
            // replies shows the first three and a visible button.
            for (int i = 0; i < 3; ++i) {
                View contentView = getContntView();
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
                contentView.setLayoutParams(param);
                if (i >= count) {
                    contentView.setVisibility(INVISIBLE);
                } else {
                    contentView.setVisibility(VISIBLE);
                    final TextView contentText = contentView.findViewById(R.id.tv_content);
                    contentText.setText(quickReplies.get(i));
                    contentText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                // The row's current text is sent, which is the reply string set
                                // just above.
                                mItemClickListener.onItemClicked(contentText.getText().toString());
                            }
                        }
                    });
                }
                mQuickReplyLayout.addView(contentView);
            }
        }else{
            mQuickReplyLayout.removeAllViews();
            // With no replies the button stays visible, so the user can still reach the list or
            // settings screen.
            mMoreButton.setVisibility(VISIBLE);
            mEmptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * An overload taking OnItemClickListener, not View's own setOnClickListener, so it only sets
     * the row-tap listener.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

}
