/*
 * A LinearLayout that inflates a header with a title and clear icon, a collapsed-state text, and a
 * height-capped flexbox, then renders SearchHistoryItem lists there as clickable tags. bindData
 * stores the click listener, sets up the header, copies the items and rebuilds all tags. Each tag
 * reports its list position through TagClickListener. setExpanded switches between the tag flexbox
 * and the collapsed text. In debug builds, long presses on the header title and on the clear icon
 * switch on developer options.
 */
package com.zalnotra.android.search.sap.history.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnotra.android.search.uikit.MaxFrameLayout;
import com.taobao.tmoversea.android.R;
import com.ut.mini.internal.UTTeamWork;

import com.taobao.android.searchbaseframe.util.DensityUtil;
import app.search.config.SearchConfig;
import search.history.storage.SearchHistoryItem;
import search.history.tag.SearchTagView;
import app.list.padding.SdkHolder;
import app.searchtrack.SearchTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagsBlockView extends LinearLayout {

    public Context context;
    public LinearLayout rootLayout;
    public RelativeLayout headerLayout;
    public TextView headerTextView;
    public AppCompatTextView clearImageView;
    public FlexboxLayout tagFlexboxLayout;
    public MaxFrameLayout maxLayout;
    /**
     * Holds a copy of the last bound list; bindData clears and refills it on every call.
     */
    public List<SearchHistoryItem> tagBeans = new ArrayList<>();
    public String trackSpm;
    public String trackPage;
    public View hiddenTextView;
    /**
     * Starts true, but the views keep their layout-defined visibility until setExpanded is first
     * called.
     */
    public boolean expanded = true;

    public TagClickListener tagClickListener;

    public TagsBlockView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.las_tag_block_layout, this);
        hiddenTextView = rootLayout.findViewById(R.id.discovery_hidden_text_view);
        headerLayout = rootLayout.findViewById(R.id.header);
        headerTextView = rootLayout.findViewById(R.id.header_text_view);
        clearImageView = rootLayout.findViewById(R.id.clean_image_view);
        clearImageView.setText(R.string.las_icon_trash);
        tagFlexboxLayout = rootLayout.findViewById(R.id.tag_flexbox_layout);
        maxLayout = rootLayout.findViewById(R.id.max_layout);
        // Caps the tag area at 123dp, so long lists are held to that height instead of growing the
        // block.
        maxLayout.setMaxHeight(DensityUtil.dp2px(123.0F));
    }

    /**
     * Static accessors that the anonymous listeners below use to reach this view's context and
     * listener.
     */
    public static Context getContextFrom(TagsBlockView view) {
        return view.context;
    }

    public static TagClickListener getTagClickListener(TagsBlockView view) {
        return view.tagClickListener;
    }

    /**
     * Tags show getKeyword(), not the query. Colors are applied only when at least one of trackSpm
     * or trackPage is non-empty.
     */
    public final void addTag(SearchHistoryItem tagBean, final int position) {
        tagFlexboxLayout.getChildCount();
        SearchTagView tagView = createTagView(context, tagBean.getKeyword());
        tagView.setTagTextValue(tagBean.getKeyword());
        if(!TextUtils.isEmpty(trackSpm) || !TextUtils.isEmpty(trackPage)){
            tagView.applyColors(trackPage, trackSpm);
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a later bindData's listener takes effect,
                // and a null listener makes the click do nothing. The position is the bound index,
                // so the third tag reports 2.
                if(tagClickListener != null) {
                    tagClickListener.onTagClick(position);
                }
            }

        });

        // The start-margin dimension is used as the left margin, and the top margin spaces the
        // wrapped rows.
        int topMargin = context.getResources().getDimensionPixelOffset(R.dimen.las_tag_margin_top);
        int rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.las_tag_margin_start);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        params.leftMargin = rightMargin;
        tagFlexboxLayout.addView(tagView, params);
    }

    public final SearchTagView createTagView(Context mContext, String text) {
        SearchTagView tagView = new SearchTagView(mContext);
        tagView.setText(text);
        return tagView;
    }

    /**
     * Exactly one of the collapsed text and the tag flexbox is visible after this call.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        hiddenTextView.setVisibility(expanded ? GONE : VISIBLE);
        tagFlexboxLayout.setVisibility(expanded ? VISIBLE : GONE);
    }

    public boolean isExpanded(){
        return expanded;
    }

    /**
     * A null list throws at addAll. All views are removed before the rebuild, so binding twice
     * does not duplicate tags, and positions restart at 0.
     */
    public void bindData(String headerText, List<SearchHistoryItem> tagBeans, OnClickListener clearClickListener, TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        bindHeader(headerText, clearClickListener);
        this.tagBeans.clear();
        this.tagBeans.addAll(tagBeans);

        tagFlexboxLayout.removeAllViews();
        for (int i = 0; i < tagBeans.size(); ++i) {
            SearchHistoryItem tagBean = tagBeans.get(i);
            addTag(tagBean, i);
        }
    }

    /**
     * The header is always made visible. The clear click forwards to clickListener, which must be
     * non-null or the tap throws.
     */
    public final void bindHeader(String headerText, final OnClickListener clickListener) {
        headerTextView.setText(headerText);

        // Debug builds: long press sets forced template JS download on the shared SDK config.
        // Returning true consumes the press, so no click follows.
        if (SearchConfig.getInstance().isDebug()) {
            headerTextView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SdkHolder.sdk.getConfig().getTemplateConfig().setForceJsDownload(true);
                    Toast.makeText(getContextFrom(TagsBlockView.this), "force js download on", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

        headerLayout.setVisibility(VISIBLE);
        clearImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });

        // Debug builds: long press on the clear icon turns on real-time tracking debug
        if (SearchConfig.getInstance().isDebug()) {
            clearImageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SearchTrackHelper.debugEnabled = true;
                    HashMap<String, String> keyValues = new HashMap<>();
                    keyValues.put("debug_api_url", "https://tracking-debug.example/upload_records_from_client");
                    keyValues.put("debug_key", "py_test");
                    keyValues.put("debug_sampling_option", "true");
                    // Hands the map to the tracking SDK's real-time debug switch; like the
                    // header's handler, it consumes the press.
                    UTTeamWork.getInstance().turnOnRealTimeDebug(keyValues);
                    Toast.makeText(getContextFrom(TagsBlockView.this), "tracking test on", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }

    /**
     * The clear icon is a text view showing an icon-font string, so the resource is set as text,
     * as the constructor does with las_icon_trash.
     */
    public void setClearSrc(int srcRes) {
        clearImageView.setText(srcRes);
    }

    public void setClearVisibility(boolean visibility) {
        clearImageView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Receives the 0-based position of the tapped tag within the list passed to the last bindData.
     */
    public interface TagClickListener {
        void onTagClick(int position);
    }
}
