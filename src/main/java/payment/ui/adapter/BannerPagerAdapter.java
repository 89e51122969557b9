/*
 * Pages a list of banner items as clickable images in a ViewPager, each page loading its item's
 * image URL and navigating to the item's action when tapped.
 */
package payment.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.payment.sdk.entity.PaymentBannerItem;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import payment.nav.PaymentNav;

public class BannerPagerAdapter extends ListPagerAdapter<PaymentBannerItem> {
    public BannerPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the views added in instantiateItem, so the page object is removed from the
        // container as a view.
        View view = (View) object;
        container.removeView(view);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TUrlImageView view = null;
        int count = items.size();
        // Outside 0 to count minus one, or for a null item, nothing is added and null is returned
        // as the page object.
        if (position >= 0 && position < count) {
            final PaymentBannerItem item = items.get(position);
            if (null != item) {
                // Inflated without a parent; the view joins the container only through the addView
                // call below.
                view = (TUrlImageView) inflater.inflate(R.layout.payment_banner_item, null);
                view.setFadeIn(false);
                view.setTag(item);
                view.setImageUrl(item.getImageUrl());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String action = item.getAction();
                        PaymentNav.create(context).navigateTo(action);
                    }
                });
                container.addView(view);
            }
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
