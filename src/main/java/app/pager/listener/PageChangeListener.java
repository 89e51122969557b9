/*
 * Turns raw pager scroll callbacks into page-left and slide events, usable with both ViewPager and
 * ViewPager2. onPageScrolled and onPageSelected share currentPage: either one reports onPageLeft
 * for the page being replaced before moving currentPage. onPageScrolled then reports the two pages
 * being slid between, with the offset, and records the position in previousPage.
 * onPageScrollStateChanged does nothing.
 */
package app.pager.listener;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PageChangeListener extends ViewPager2.OnPageChangeCallback implements ViewPager.OnPageChangeListener {

	public int currentPage;// 当前页

	public int previousPage;// 最近一次onPageScrolled的position

	/**
	 * 每一页离开时
	 *
	 * @param positionLeft position
	 */
	public abstract void onPageLeft(int positionLeft);

	/**
	 * position变化且positionOffset为0时回调onPageLeft，
	 * 然后以相邻两页回调onPageSlide
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int leftPosition = currentPage;
		int rightPosition = -1;
		// A different page counts as reached only when the offset has settled at exactly 0.
		if (position != currentPage && positionOffset == 0.0) {
			onPageLeft(currentPage);
			currentPage = position;
			leftPosition = position;
		}
		//位置跳跃超过一页时回退到上次记录的position
		if (Math.abs(currentPage - position) > 1) {
			onPageLeft(leftPosition);
			currentPage = previousPage;
		}
		// Example: currentPage 3 at position 3 with offset 0.4 gives slide(3, 4, 0.4); at position
		// 2 it gives slide(2, 3, offset).
		if (currentPage == position) {
			rightPosition = currentPage + 1;
		} else if (currentPage > position) {
			rightPosition = leftPosition;
			leftPosition = currentPage - 1;
		}
		onPageSlide(leftPosition, rightPosition, positionOffset);
		//记录最近一次onPageScrolled的position
		previousPage = position;
	}

	public abstract void onPageSlide(int leftPage, int rightPage, float offset);

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Reports the page that was left before recording the newly selected page.
		if (position != currentPage) {
			onPageLeft(currentPage);
		}
		currentPage = position;
	}

}
