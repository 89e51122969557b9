/*
 * Default cell adapter for the extension grid, turning each ExtendVO into a fixed-width cell that
 * shows its icon resource, title and a new-badge. ExtendPageAdapter may swap its list between
 * calls, so every method reads mIconInfoList fresh rather than caching anything from it.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.tmoversea.android.R;

import java.util.List;

/**
 * inner grid view adapter
 */

public class InnerExtendIconAdapter extends ExtendPageAdapter.ExtendIconAdapter {

    public InnerExtendIconAdapter(List<ExtendVO> iconInfoList, Context context) {
        super(iconInfoList, context);
    }

    public InnerExtendIconAdapter(){
        super();
    }

    @Override
    public int getCount() {
        return mIconInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mIconInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            // Inflated without a parent, so the layout's root params are dropped. AbsListView
            // params with a 68dp width are set by hand, and recycled views keep them.
            ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.expandable_chat_icon_item, null);
            view = frameLayout;
            int baseMarginSpacing = DisplayUtil.dip2px(Env.getApplication(), 68.0F);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(baseMarginSpacing, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayout.setLayoutParams(layoutParams);
        }
        ImageView imageView = (ImageView)view.findViewById(R.id.iconfont_img);
        TextView title = (TextView)view.findViewById(R.id.title_textview);
        RelativeLayout bg = (RelativeLayout)view.findViewById(R.id.chat_pic_background);

        imageView.setImageResource(mIconInfoList.get(i).iconResId);
        ImageView iconNew = (ImageView) view.findViewById(R.id.chat_pic_new_icon);
        // Both branches set visibility so a recycled cell never keeps the previous item's badge.
        // INVISIBLE keeps the badge's space in the layout.
        if (mIconInfoList.get(i).isShowNewIcon) {
            iconNew.setVisibility(View.VISIBLE);
        }else {
            iconNew.setVisibility(View.INVISIBLE);
        }
        title.setText(mIconInfoList.get(i).title);
        return view;
    }

}
