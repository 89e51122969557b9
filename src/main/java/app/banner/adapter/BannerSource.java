/*
 * Supplies a list of banner models and a count of them.
 */
package app.banner.adapter;

import com.tmall.falsework.ui.banner.widget.BannerModel;

import java.util.List;

public interface BannerSource  {
    List<BannerModel> getBanners();

    int getBannerCount();
}
