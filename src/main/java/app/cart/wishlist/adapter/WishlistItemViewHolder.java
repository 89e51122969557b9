/*
 * Binds a wishlist row to its view model and fills the row's icon strip with up to two images, the
 * promoted icon and then the shop logo, each loaded asynchronously through ImageLoader.
 * renderIcons clears the strip and bumps a generation counter, and loadIcon records the counter
 * when it starts a request. The success callback adds a scaled TUrlImageView only if the counter
 * is unchanged, so images from an earlier bind of a recycled row are dropped. Icons are appended
 * as their loads succeed, so on-screen order follows completion order.
 */
package app.cart.wishlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.trade.cart.binding.BaseWishlistItemBinding;

import com.alibaba.global.halo.cart.impl.ItemShop;
import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistItemViewModel;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import app.color.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WishlistItemViewHolder extends RecyclerView.ViewHolder {

    public BaseWishlistItemBinding binding;

    /**
     * Counts renderIcons calls on this holder; each pending load compares the value it captured
     * against this one.
     */
    private int iconGeneration;

    public WishlistItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        // The binding passed in must be a BaseWishlistItemBinding, or this cast throws.
        this.binding = (BaseWishlistItemBinding) binding;
    }

    public void bind(WishlistItemViewModel viewModel) {
        binding.setViewModel(viewModel);

        // Requests start in list order, promoted icon first and then the shop logo, and missing or
        // empty URLs are left out.
        List<String> iconsUrls = new ArrayList<>();
        String promotedIcon = viewModel.getPromotedIcon();
        if (!TextUtils.isEmpty(promotedIcon)) {
            iconsUrls.add(promotedIcon);
        }
        ItemShop itemShop = viewModel.getItemShop();
        if (itemShop != null && !TextUtils.isEmpty(itemShop.getShopLogo())) {
            iconsUrls.add(itemShop.getShopLogo());
        }
        renderIcons(binding.iconsLayout, iconsUrls);
    }

    public final void renderIcons(ViewGroup iconsLayout, List<String> iconsUrls) {
        // Loads started for an earlier item are ignored once the row is rendered again.
        iconGeneration++;
        // Clearing before the empty check means a row with no icons shows none of the previous
        // item's icons.
        iconsLayout.removeAllViews();
        // A null or empty list leaves the layout empty.
        if (iconsUrls == null || iconsUrls.size() == 0) {
            return;
        }
        for (String url : iconsUrls) {
            loadIcon(iconsLayout, url);
        }
    }

    public final void loadIcon(ViewGroup iconsLayout, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // Captured when the request starts so the callback can tell whether the row has been
        // rendered again since.
        final int generation = iconGeneration;
        ImageRequest imageRequest = ImageLoader.getInstance().load(iconUrl);
        imageRequest.setSuccessListener(new ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult result) {
                // A stale result is reported as handled but is not shown.
                if (generation != iconGeneration) {
                    return true;
                }
                if (result != null && result.getDrawable() != null) {
                    Drawable drawable = result.getDrawable();
                    if (drawable != null) {
                        Context context = iconsLayout.getContext();
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        // Scales the icon to a fixed height and keeps its aspect ratio. The 1.0f
                        // makes the division floating point, so a 100x30 drawable with a 24-pixel
                        // target height gets width 2400 / 30 = 80.
                        int targetHeight = DensityUtils.getDimenPixel(context, R.dimen.halo_trade_wish_item_icon_height);
                        TUrlImageView iconView = new TUrlImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.width = (int) (width * targetHeight * 1.0f / height);
                        params.height = targetHeight;
                        // An 8dp right margin separates adjacent icons.
                        params.rightMargin = DensityUtils.dp2px(context, 8f);
                        iconView.setLayoutParams(params);
                        iconView.setImageDrawable(drawable);
                        iconsLayout.addView(iconView);
                    }
                    return true;
                }
                // Reached when the result or its drawable is null, in which case nothing is added.
                return false;
            }
        });
        imageRequest.fetch();
    }
}
