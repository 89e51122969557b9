/*
 * Splits extension tools into pager pages of eight. Each page is a four-column GridView of two
 * rows, centred vertically in a FrameLayout. All pages render through one shared
 * ExtendIconAdapter, and each page's wrapper points it at that page's slice of mData before every
 * call. A replacement adapter set with setAdapter must therefore rely only on what setData and
 * setContext give it. A tap reports the tool's index in the full list. Each built page is recorded
 * in changedMap as unchanged, and notifyDataSetChanged empties that map so the pager rebuilds all
 * pages.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.message.opensdk.util.UiUtils;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendPageAdapter extends PagerAdapter {

    public static final String TAG = "ExtendPageAdapter";
    /**
     * The page count in the constructor and in setData uses the literal 8.0, which has to match
     * this value.
     */
    public static final int EXTEND_TOOL_PAGE_SIZE = 8;

    public Context mContext;
    public int mCount = 0;
    public final int mHeight;
    public List<ExtendVO> mData = new ArrayList<>();
    public OnExtendToolselectedListener mListener;
    public ExtendIconAdapter mAdapter;
    /**
     * Maps each live page view to POSITION_UNCHANGED (-1); a page missing from the map is reported
     * as POSITION_NONE.
     */
    public Map<Object,Integer> changedMap = new HashMap<>();

    /**
     * Base class for the shared grid adapter. setData and setContext let one instance be
     * re-pointed at different pages.
     */
    public abstract static class ExtendIconAdapter extends BaseAdapter {
        public Context mContext;
        public List<ExtendVO> mIconInfoList;
        public void setContext (Context context) {
            mContext = context;
        }

        public void setData(List<ExtendVO> iconInfoList) {
            this.mIconInfoList = iconInfoList;
        }

        public ExtendIconAdapter(List<ExtendVO> iconInfoList, Context context) {
            mContext = context;
            this.mIconInfoList = iconInfoList;
        }

        /**
         * Leaves the list null, so setData must be called before the adapter is asked for its
         * count.
         */
        public ExtendIconAdapter() {
        }
    }

    public ExtendPageAdapter(Context context, List<ExtendVO> data, OnExtendToolselectedListener listener) {
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
        // Rounds up so a partial last page still counts: 19 tools give ceil(2.375) = 3 pages.
        mCount = (int) Math.ceil(data.size() / 8.0);
        // Pages get the keyboard height minus the indicator height only.
        mHeight = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.exp_indicator_h));
        mWidth = DisplayUtil.getScreenWidth();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public final int mWidth;
    @Override
    public Object instantiateItem(ViewGroup container, final int position){
        MessageLog.d(TAG,"instantiateItem " + position);
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int itemWidth  = DisplayUtil.dip2px(68.0F);
        // The width left after four 68dp items is split into tenths for the side margins. A
        // 1080-pixel width with 204-pixel items gives (1080 - 816) / 10 = 26 pixels on each side.
        int padding = (mWidth - 4 * itemWidth) /10;
        final GridView gview = new GridView(mContext);
        final int grivityGravity = Gravity.CENTER;
        gview.setGravity(grivityGravity);
        //设置显示的列数
        final int horizontalSpan = 4;
        gview.setNumColumns(horizontalSpan);
        //不显示垂直滚动条
        gview.setVerticalScrollBarEnabled(false);
        //垂直间隔
        int verticalSpacing = calGridBetween(DisplayUtil.dip2px(85.0F), 2, mHeight);
        gview.setVerticalSpacing(verticalSpacing);
        gview.setSelector(R.drawable.exp_bar_item_bg);
        // Two rows plus one gap. With 255-pixel rows and mHeight 600, spacing is (600 - 510) / 3 =
        // 30 and the grid is 540 pixels tall.
        int height = DisplayUtil.dip2px(85.0F) * 2 + verticalSpacing;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(padding,0, padding, 0);
        gview.setLayoutParams(lp);
        gview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming move events keeps the grid from scrolling its own content.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        if(null == gview.getAdapter()) {
            int start = position * EXTEND_TOOL_PAGE_SIZE;
            int end = (position + 1) * EXTEND_TOOL_PAGE_SIZE;
            // Only the last page is cut at the list end. With 19 tools, page 2 covers 16 to 19 and
            // the other pages are full slices of eight.
            if(position == getCount() - 1) {
                end = mData.size();
            }
            // subList returns a view backed by mData, so structural changes to mData afterwards
            // break it. Replace the list through setData instead.
            final List<ExtendVO> pageData = mData.subList(start, end);
            // The first page built creates the default adapter unless setAdapter supplied one, and
            // later pages reuse it.
            if (mAdapter == null) {
                mAdapter = new InnerExtendIconAdapter(pageData, mContext);
            }
            final ExtendIconAdapter shared = mAdapter;

            // Each page binds its own slice to the shared adapter before every call.
            gview.setAdapter(new BaseAdapter() {
                // Must run before each delegated call, because another page may have re-pointed
                // the shared adapter since this page last used it.
                private void bind() {
                    shared.setData(pageData);
                    shared.setContext(mContext);
                }
                @Override
                public int getCount() { bind(); return shared.getCount(); }
                @Override
                public Object getItem(int i) { bind(); return shared.getItem(i); }
                @Override
                public long getItemId(int i) { bind(); return shared.getItemId(i); }
                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    bind();
                    return shared.getView(i, convertView, parent);
                }
            });

            gview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Returning false leaves the long press unconsumed.
                    if (Env.isDebug())
                        MessageLog
                            .d(TAG, "onItemLongClick");

                    return false;
                }
            });
            gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // getItem goes through the wrapper, so the shared adapter is re-pointed at
                    // this page before the lookup.
                    ExtendVO iconInfo = (ExtendVO)gview.getAdapter()
                        .getItem(i);
                    if (mListener != null) {
                        // Converts the cell to an index in the full list: page 1, cell 3 gives 1 *
                        // 8 + 3 = 11.
                        int index = position * EXTEND_TOOL_PAGE_SIZE + i;

                        mListener.onExtendToolsSelected(index, iconInfo);
                    }


                }
            });
        }

        frameLayout.addView(gview);
        container.addView(frameLayout);
        // -1 equals POSITION_UNCHANGED, so the pager keeps this page across notifies until the map
        // is cleared.
        changedMap.put(frameLayout,-1);
        return frameLayout;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing first makes getItemPosition return POSITION_NONE for every current page during
        // the super call, so all pages are destroyed and rebuilt.
        changedMap.clear();

        super.notifyDataSetChanged();
    }

    private int calGridBetween(int width, int row, int height) {
        // Clamped to zero when the rows don't fit in the height.
        int between = (height - (width * row)) / (row + 1);
        if (between < 0) {
            return 0;
        }
        return between;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        Integer position = changedMap.get(object);
        if(position!=null){
            return position;
        }

        return POSITION_NONE;
    }

    public void setAdapter(ExtendIconAdapter adapter) {
        if (adapter != null) {
            this.mAdapter = adapter;
        }
    }

    /**
     * Updates the page count but not the pages, so call notifyDataSetChanged afterwards.
     */
    public void setData(List<ExtendVO> data) {
        mData = data;
        mCount = (int) Math.ceil(data.size() / 8.0);
    }

    public List<ExtendVO> getData() {
        return mData;
    }

    public interface OnExtendToolselectedListener{
        void onExtendToolsSelected(int index, ExtendVO extendVO);
    }
}
