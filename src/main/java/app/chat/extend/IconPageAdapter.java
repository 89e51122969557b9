/*
 * Builds one cell per extension item from the inherited mIconInfoList and context. Each cell is
 * 68dp wide and shows either a drawable or a text icon, a "new" badge and a title. The optional
 * listener is called at three points: onViewCreated only when a cell is newly inflated,
 * onViewBinding before the item's data is applied to a new or recycled cell, and onViewBound
 * after. getCount and getItem read the same list, so positions match between them.
 */
package app.chat.extend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.adapter.ExtendPageAdapter;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.tmoversea.android.R;

public class IconPageAdapter extends ExtendPageAdapter.ExtendIconAdapter{

    /**
     * Optional; when null the hooks are skipped and cells are still bound normally.
     */
    public IconItemListener listener;

    @Override
    public int getCount() {
        return mIconInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mIconInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated without a parent, so list-view layout params are set
            // explicitly: 68dp converted to pixels for width and wrap-content for height.
            convertView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.chat_expandable_icon_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dip2px(
                    Env.getApplication(), 68f), ViewGroup.LayoutParams.WRAP_CONTENT));
            if(listener!=null){
                listener.onViewCreated(position, convertView);
            }
        }
        if(listener!=null){
            listener.onViewBinding(position, convertView);
        }
        ExtendVO extendVO = mIconInfoList.get(position);
        // The child views are looked up again on every bind, since no holder is kept with the
        // recycled view.
        TextView tvIcon = (TextView)convertView.findViewById(R.id.iconfont_img);
        ImageView ivIcon = (ImageView)convertView.findViewById(R.id.icon_image_view);
        TextView title = (TextView) convertView.findViewById(R.id.title_textview);
        RelativeLayout backgroundView = (RelativeLayout) convertView.findViewById(R.id.chat_pic_background);
        ImageView newIcon = (ImageView) convertView.findViewById(R.id.chat_pic_new_icon);

        // A positive iconResId means a drawable resource. Otherwise the text view shows iconId and
        // the image view is hidden, so a recycled cell never shows both.
        if(extendVO.iconResId > 0){
            ivIcon.setVisibility(View.VISIBLE);
            tvIcon.setVisibility(View.GONE);
            ivIcon.setImageResource(extendVO.iconResId);
        } else {
            ivIcon.setVisibility(View.GONE);
            tvIcon.setVisibility(View.VISIBLE);
            tvIcon.setText(extendVO.iconId);
        }

        if(extendVO.isShowNewIcon){
            newIcon.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the badge's space in the layout, so the cell's other views do not
            // shift between items with and without the badge.
            newIcon.setVisibility(View.INVISIBLE);
        }
        title.setText(extendVO.title);

        if(listener!=null) {
            listener.onViewBound(position, convertView);
        }
        return convertView;
    }

    public static interface IconItemListener{
        public void onViewCreated(int position, View view);
        public void onViewBinding(int position, View view);
        public void onViewBound(int position, View view);
    }
}
