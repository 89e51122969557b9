/*
 * Makes a finite data set look endless. getCount reports Integer.MAX_VALUE once there is more than
 * one slot, and every pager position is folded by modulo into a slot index that keys the view
 * cache in itemViews. instantiateItem reuses or creates the slot's single view, re-attaches it to
 * the pager and calls onPageInstantiated. destroyItem detaches a slot's view unless it is the
 * current page or the most recently instantiated one.
 */
package app.banner.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 无限循环 PagerAdapter，支持子类将pager中每一内容对应的实际View缓存起来使用。
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    public SparseArray<View> itemViews = new SparseArray<>(4);
    /**
     * Raw pager position of the latest instantiateItem call; destroyItem keeps that page attached.
     */
    public int realPosition;

    public final int getRealPosition(int pos) {
        int loopCount = getLoopCount();
        return loopCount == 0 ? 0 : pos % loopCount;
    }

    public final int getLoopCount() {
        // With two items, four slots are used so the pages on either side of the current one get
        // different cached views; with two slots both neighbours would need the same View.
        return getDataSize() == 2 ? getDataSize() * 2 : getDataSize();
    }

    public abstract int getDataSize();

    /**
     * 列表项布局
     *
     * @param position list中的position位置
     * @return View
     */
    public abstract View createItemView(int position);

    /**
     * 判断view有效性
     *
     * @param view 要判断的view
     * @return 判断view是否有效
     */
    public abstract boolean isViewValid(View view);

    public int getRealCount() {
        return getDataSize();
    }

    @Override
    public final int getCount() {
        // Zero or one slot is reported as is, so a single item does not scroll.
        return getLoopCount() <= 1 ? getLoopCount() : Integer.MAX_VALUE;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (container instanceof ViewPager) {
            ViewPager vp = (ViewPager) container;
            int realPosition = getRealPosition(position);
            int currPosition = getRealPosition(vp.getCurrentItem());
            int lastPosition = getRealPosition(this.realPosition);
            // 当前页和最近一次实例化的页不移除
            if (realPosition != currPosition && realPosition != lastPosition) {
                View view = itemViews.get(realPosition);
                if (view != null && view.getParent() != null) {
                    container.removeView(view);
                }
            }
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Stores the raw position in the field before the local of the same name shadows it.
        realPosition = position;
        int realPosition = getRealPosition(position);
        View view = itemViews.get(realPosition);
        if (container instanceof ViewPager) {
            ViewPager vp = (ViewPager) container;
            if (!isViewValid(view)) {//view无效时重新创建
                // The data index is the raw position modulo the data size, so with two items slot
                // 3 creates the view for item 1, while the cache key stays the slot.
                view = createItemView(getDataSize() != 0 ? position % getDataSize() : 0);
                itemViews.put(realPosition, view);
            }

            if (view != null) {
                // Another pager position mapping to the same slot may still hold this view, and a
                // view can have only one parent.
                if (view.getParent() != null) {
                    vp.removeView(view);
                }
                vp.addView(view);
                // Passes the slot index, not the data index, which is why BannerAdapter handles
                // slots past the end of its list.
                onPageInstantiated(realPosition);
            }
        }
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void onPageInstantiated(int position) {
    }

    public View getPageView(int position) {
        return itemViews.get(position);
    }
}
