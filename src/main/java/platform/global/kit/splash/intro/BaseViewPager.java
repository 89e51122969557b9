package platform.global.kit.splash.intro;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The intro screens' page pager (a ViewPager made from layout XML).
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
