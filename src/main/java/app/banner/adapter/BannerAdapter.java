/*
 * Binds a list of BannerModel items to looping pager pages. LoopPagerAdapter calls createItemView
 * to inflate layoutRes, then onPageInstantiated, which tags the page view with its banner and
 * reports it through BannerCallback.onBannerBound. Clicks read that tag back, so a page only
 * reacts as a banner once it has been bound. setBanners replaces the list and notifies the pager,
 * and POSITION_NONE makes the pager treat every page as gone on that change.
 */
package app.banner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tmall.falsework.ui.banner.widget.BannerModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图adapter
 */
public class BannerAdapter extends LoopPagerAdapter implements View.OnClickListener {

	/**
	 * Held weakly, so createItemView returns null once the context has been collected.
	 */
	public WeakReference<Context> contextRef;
	public List<BannerModel> banners = new ArrayList<>();
	public int layoutRes = 0;
	public BannerCallback listener;

	public BannerAdapter(Context context) {
		contextRef = new WeakReference<>(context);
	}

	@Override
	public int getDataSize() {
		return banners == null ? 0 : banners.size();
	}

	@Override
	public View createItemView(int position) {
		View view = null;
		if (contextRef != null && contextRef.get() != null) {
			// Inflated without a parent view; the adapter itself is the click listener for every
			// page.
			view = LayoutInflater.from(contextRef.get()).inflate(layoutRes, null);
			view.setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onPageInstantiated(int position) {
		super.onPageInstantiated(position);
		BannerModel banner = null;
		if (position >= 0 && position < banners.size()) {
			banner = banners.get(position);
		} else if (getRealCount() == 2) {
			banner = banners.get(position % getRealCount()); // 手动循环
		}

		if (banner != null) {
			View itemView = getPageView(position);
			if (itemView != null) {
				itemView.setTag(banner);
				BannerCallback bindListener = this.listener;
				if (bindListener != null) {
					bindListener.onBannerBound(itemView, banner);
				}
			}
		}
	}

	public BannerModel getBanner(int index) {
		if (banners != null && banners.size() > index) {
			return banners.get(index);
		}
		return null;
	}

	public void setBanners(List<BannerModel> banners) {
		this.banners.clear();
		if (banners != null && !banners.isEmpty()) {
			this.banners.addAll(banners);
		}
		notifyDataSetChanged();
	}

	public void setLayoutRes(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	public void setListener(BannerCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null && v.getTag() instanceof BannerModel) {
			BannerModel banner = (BannerModel) v.getTag();
			// A banner with an empty bannerImg is not reported as clicked.
			if (banner != null && !TextUtils.isEmpty(banner.bannerImg)) {
				listener.onBannerClick(v, banner);
			}
		}
	}

	@Override
	public boolean isViewValid(View view) {
		return view != null;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public interface BannerCallback {
		void onBannerClick(View itemView, BannerModel banner);
		void onBannerBound(View itemView, BannerModel banner);
	}
}
