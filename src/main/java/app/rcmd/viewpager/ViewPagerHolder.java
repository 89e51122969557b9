/*
 * Event payload wrapping the ViewPager; the presenter posts one after each tab bind.
 */
package app.rcmd.viewpager;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHolder {
    public ViewPager pager;

    public ViewPagerHolder(ViewPager pager) {
        this.pager = pager;
    }

    public static ViewPagerHolder of(ViewPager pager) {
        return new ViewPagerHolder(pager);
    }

}
