/*
 * Builds one pager page per expression tab, each page a FrameLayout holding a vertical
 * RecyclerView grid. The page count comes from mData, but each page's bar type and expressions are
 * read by position from the ExpressionManager registered under mIdentifier, so those lists have to
 * line up with the pages. Emoji pages (bar type 0) get seven columns and EmojiPageAdapter, and all
 * other pages get five columns and ExpressionSimpleAdapter. The usable height mHeight drives the
 * page height. Taps report the expression, the tab index and whether it was an emoji page.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.util.UiUtils;
import com.taobao.message.opensdk.view.ExpressionItemDecoration;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPageAdapter extends PagerAdapter{

    public static final String TAG = "ExpressionPageAdapter";
    public Context mContext;
    /**
     * Changes only through the constructor and refreshData, so setData alone leaves it stale.
     */
    public int mCount = 0;
    /**
     * Height available for pages: the keyboard height less the indicator and toolbar heights,
     * recomputed by setEnableToolbar.
     */
    public int mHeight;
    public List<ExpressionTab>mData = new ArrayList<>();
    public OnExpressionItemClickListener mOnExpressionItemClick;
    /**
     * Pixel spacing passed to calCellSize and added four times to the page height. Set it through
     * setItemPadding before pages are built.
     */
    public int mHeightPadding = 0;
    public static int INLINE_PAGE_NUM=1;
    public String mIdentifier;

    public ExpressionPageAdapter(Context context,String identifier){
        this(context, null,identifier);
    }

    public ExpressionPageAdapter(Context context, List<ExpressionTab> data,String identifier){
        this.mIdentifier = identifier;
        this.mContext = context;
        this.mData = data;
        this.mCount = data != null ? data.size() : 0;
        // Starts from the toolbar-enabled layout; setEnableToolbar(false) gives the toolbar's
        // height back to the pages.
        this.mHeight = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.exp_indicator_h) - mContext.getResources().getDimension(R.dimen.exp_toolbar_h));

    }
    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container,final int position){
        MessageLog.d(TAG,"instantiateItem " + position);
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView rv = new RecyclerView(mContext);
        int colomn = 5;
        boolean isCurPageEmoji = false;
        // The bar list decides the page type, and a null list leaves the page as a five-column
        // non-emoji grid.
        List<ExpressionBar> expressionBars = Module.getInstance().get(ExpressionManager.class,mIdentifier).getExpressionBars();
        if(expressionBars !=null && expressionBars.get(position).getType()== 0) {
            //emoji页
            isCurPageEmoji = true;
            colomn = 7;

        }

        GridLayoutManager manager = new GridLayoutManager(mContext, colomn, GridLayoutManager.VERTICAL, false);
        rv.setVerticalScrollBarEnabled(true);
        rv.setLayoutManager(manager);
        int horizontal = mContext.getResources().getDimensionPixelOffset(R.dimen.expression_padding);
        int vertical = mContext.getResources().getDimensionPixelOffset(R.dimen.expression_top_padding);
        rv.addItemDecoration(new ExpressionItemDecoration(horizontal, vertical, colomn));
        // Page height is one and a half times two cells, plus four paddings. With mHeight 400,
        // padding 0 and a 1080-pixel-wide screen, calCellSize gives min(400 / 2, 1080 / 5) = 200,
        // so the page is 200 * 2 * 1.5 = 600 pixels tall.
        int height = (int)(ExpressionSimpleAdapter.calCellSize(2, 5, mHeight, mHeightPadding) * 2 * 1.5) + mHeightPadding * 4;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.setLayoutParams(lp);
        if(null == rv.getAdapter()) {

            // Expressions come from the manager's tab at this position, not from mData.
            List<ExpressionInfo>realExpressionList = getExpressionInfosByTab(position);

            ExpressionSimpleAdapter adapter = isCurPageEmoji ? new EmojiPageAdapter(mContext, realExpressionList) : new ExpressionSimpleAdapter(mContext, realExpressionList);
            rv.setAdapter(adapter);
            final boolean finalCurPageEmoji = isCurPageEmoji;
            adapter.setClickedListener(new ExpressionSimpleAdapter.ImageItemClickListener() {
                @Override
                public void onClicked(int index) {
                    if (null == mOnExpressionItemClick){
                        return;
                    }
                    // The captured list is the one the grid shows, so the index from the grid maps
                    // straight to its ExpressionInfo. The listener is read at click time, so one
                    // set later still applies.
                    mOnExpressionItemClick.onExpressionItemClick(realExpressionList.get(index), position, finalCurPageEmoji);
                }
            });
        }

        
        frameLayout.addView(rv);
        container.addView(frameLayout);
        return frameLayout;
    }

    private List<ExpressionInfo> getExpressionInfosByTab(int position){
        ExpressionManager expressionManager = Module.getInstance().get(ExpressionManager.class,mIdentifier);
        List<ExpressionTab> expressionTabs = expressionManager.getExpressionTabs();
        return expressionTabs!=null ?expressionTabs.get(position).getList():null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // Pages are the FrameLayouts returned by instantiateItem, so removing the object drops the
        // whole page.
        container.removeView((View)object);
    }

    /**
     * Call this after setData so the pager sees the new page count.
     */
    public void refreshData() {
        mCount = mData.size();
        notifyDataSetChanged();
    }

    public void setData(List<ExpressionTab> data) {
        mData = data;
    }

    public List<ExpressionTab> getData() {
        return mData;
    }

    public void setItemPadding(int padding) {
        mHeightPadding = padding;
    }

    public void setOnExpressionItemClick(OnExpressionItemClickListener listener){
        this.mOnExpressionItemClick = listener;
    }

    /**
     * Only mHeight is recomputed; pages already built keep their size until they are recreated.
     */
    public void setEnableToolbar(boolean enableToolbar){
        if(enableToolbar) {
            mHeight = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.exp_indicator_h) - mContext.getResources().getDimension(R.dimen.exp_toolbar_h));
        } else {
            mHeight = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.exp_indicator_h));
        }
    }
    /**
     * 适配viewpager的pageposition
     */
    public int calBarPosition(int position) {

        // Pages and bars share indices, so the page position is returned unchanged.
        return position ;
    }
    public interface OnExpressionItemClickListener{

        /**
         * tabIndex is the position of the page the expression was tapped on.
         */
        void onExpressionItemClick(ExpressionInfo expressionInfo, int tabIndex, boolean emoji);
    }
}
