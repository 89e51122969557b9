/*
 * Feeds the size pager one SizePageView per SizeFilterBean, titled by the bean's title and tagged
 * with the bean itself. Selection lives in the beans' option flags rather than in the views. The
 * clear methods reset flags and call notifyDataSetChanged, and since getItemPosition returns
 * POSITION_NONE, every page is then destroyed and rebuilt from those flags.
 */
package search.srp.filter.sizegroup.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SizeFilterBean;

import search.srp.filter.sizegroup.tags.SizePageView;

import java.util.ArrayList;
import java.util.List;

public class SizePagerAdapter extends PagerAdapter {
    /**
     * setData replaces this reference without copying, so the adapter and SizeFilterViewImpl share
     * one list.
     */
    public List<SizeFilterBean> data = new ArrayList<>();
    public Context context;
    public SizePageView.OnTagClickListener listener;
    public SizePagerAdapter(Context _context,
                            SizePageView.OnTagClickListener _listener) {
        context = _context;
        listener = _listener;
    }
    public void clearAllSelections() {
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).options.size(); j++) {
                data.get(i).options.get(j).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
    // Clears the selections of every size category except the given one
    public void clearOtherSelections(SizeFilterBean bean) {
        for (int i = 0; i < data.size(); i++) {
            // Categories are matched by title, so any category with the same title as the given
            // bean keeps its selections.
            if (!data.get(i).title.equals(bean.title)) {
                for (int j = 0; j < data.get(i).options.size(); j++) {
                    data.get(i).options.get(j).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every notify so they reflect the current selection flags.
        return POSITION_NONE;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page forwards its clicks to the same outer listener passed to the constructor.
        LinearLayout layout = new SizePageView(context, data.get(position), new SizePageView.OnTagClickListener() {
            @Override
            public void onTagClick(FilterItemKVBean filterItemKVBean) {
                listener.onTagClick(filterItemKVBean);
            }
        });
        // This tag lets SizeFilterViewImpl.onPageSelected find the page by its bean.
        layout.setTag(data.get(position));
        // The page's width fills the pager, and its height wraps its rows of tags.
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    public void setData(List<SizeFilterBean> newData) {
        this.data = newData;
        notifyDataSetChanged();
    }
}
