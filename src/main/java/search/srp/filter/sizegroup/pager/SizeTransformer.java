/*
 * Shifts each page's content by its offset: scrollX ends up as width times position in every
 * branch, so -0.5 on a 400px page gives -200.
 */
package search.srp.filter.sizegroup.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SizeTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < 0) {
            page.setScrollX((int) (page.getWidth() * position));
        } else if (position > 0) {
            page.setScrollX(-(int) (page.getWidth() * -position));
        } else {
            page.setScrollX(0);
        }
    }
}
