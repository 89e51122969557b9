/*
 * Binds one followed shop into a swipeable list row and handles its clicks. bind fills in the
 * name, the logo, an optional link icon and an optional similar-store entry, and installs fresh
 * click listeners that capture the current item. Tapping the header tracks the click and opens the
 * shop link. Tapping the delete button in the swipe menu asks for confirmation. On confirm it
 * closes the menu, tells the PositionListener which adapter position to remove, sends an unfollow
 * request and tracks the choice.
 */
package shop.follow.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.biz.feature.tracking.page.util.MessageTrackUtils;

import com.taobao.global.shop.data.FollowShopItem;
import com.taobao.global.shop.services.FollowService;
import com.taobao.global.shop.views.SwipeMenuLayout;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import shop.follow.track.FollowTracker;
import shop.follow.track.UnfollowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 已关注下的关注店铺
 * 店铺信息，相似店铺
 */
public class FollowedStoreViewHolder extends ShopViewHolder {

  
    public TUrlImageView logoImage;
    public AppCompatTextView nameText;

    public TUrlImageView linkIcon;

    public SwipeMenuLayout swipeLayout;

    public RelativeLayout headerLayout;

    public View similarStoreView;

    public View divider;

    public AppCompatTextView deleteButton;

    /**
     * Set from the constructor. When it is null, the delete button does nothing at all.
     */
    public PositionListener listener;

    public interface PositionListener {
        void onItemRemoved(int itemPos);
    }

    /**
     * Static, so it keeps only the context and the item, not the holder.
     */
    public static class StoreClickListener implements View.OnClickListener {
        public Context context;
        public FollowShopItem shopItem;

        public StoreClickListener(Context context, FollowShopItem data) {
            this.context = context;
            shopItem = data;
        }

        @Override
        public void onClick(View v) {
            String pageName = "following-stores";
            String controlName = "stores";
            String name = MessageTrackUtils.buildControlName(pageName, controlName);
            Map<String, String> map = new HashMap<>(1);
            map.put("seller_id", String.valueOf(shopItem.shopId));
            MessageTrackUtils.trackClickWithArgs(pageName, name, map);

            String realUrl = shopItem.link;
            if (!TextUtils.isEmpty(realUrl) && realUrl.startsWith("www.")) {
                realUrl = String.format("https://%s", realUrl);
            }
            MessageTrackUtils.navigate(context, Uri.parse(realUrl), name);
        }
    }

    /**
     * Inner class because the dialog callback needs the holder's listener, swipe layout and
     * adapter position.
     */
    public class UnfollowClickListener implements View.OnClickListener {
        public Context context;
        public FollowShopItem shopItem;

        public UnfollowClickListener(Context context, FollowShopItem data) {
            this.context = context;
            shopItem = data;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                try {
                    UnfollowDialog.showUnfollowDialog(context, (dialog, which) -> {
                        // Runs for both buttons, so the swipe menu closes whatever the choice.
                        swipeLayout.resetIfOpen();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The position is read at click time, not bind time, so it matches the
                            // row's current place in the adapter. The row is removed locally
                            // before the request is sent.
                            listener.onItemRemoved(getAdapterPosition());
                            // No callback is passed, so the local removal does not wait on the
                            // server's answer.
                            new FollowService().unfollowInfluencer(1, String.valueOf(shopItem.shopId), null);
                            FollowTracker.trackCheckUnfollow("following-stores");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            FollowTracker.trackCancelUnfollow("following-stores");
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from building or showing the dialog are only logged, and the row
                    // stays.
                    Log.e("FollowedStoreVH", "onClick: ", e);
                }
            }
        }
    }

    /**
     * itemView is cast directly, so it must be a SwipeMenuLayout. The other views are looked up by
     * id inside it.
     */
    public FollowedStoreViewHolder(View itemView, PositionListener listener, Callback2 callback) {
        super(itemView);
        swipeLayout = (SwipeMenuLayout)itemView;
        logoImage = (TUrlImageView) itemView.findViewById(R.id.shop_logo_image);
        nameText = (AppCompatTextView) itemView.findViewById(R.id.shop_name);
        linkIcon = (TUrlImageView) itemView.findViewById(R.id.icon_link);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.shop_header);
        deleteButton = itemView.findViewById(R.id.btnDelete);
        divider = itemView.findViewById(R.id.divider_line);
        similarStoreView = itemView.findViewById(R.id.similar_store);
        this.listener = listener;
    }

    /**
     * Static accessors that just return the holder's fields.
     */
    public static PositionListener getListener(FollowedStoreViewHolder holder) {
        return holder.listener;
    }

    public static SwipeMenuLayout getSwipeLayout(FollowedStoreViewHolder holder) {
        return holder.swipeLayout;
    }

    @Override
    public void bind(Context context, final Object dataObj, int position) {
        // dataObj must be a FollowShopItem; any other type throws ClassCastException.
        final FollowShopItem item = (FollowShopItem) dataObj;
        // Example: the shop name "Tea" displays as "Tea   >".
        nameText.setText(item.shopName + "   >");
        logoImage.setImageUrl(item.shopLogo);

        // Only the first row hides its top divider. Both branches set visibility because a
        // recycled holder keeps its last state.
        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.iconLink)) {
            linkIcon.setImageUrl(item.iconLink);
            linkIcon.setVisibility(View.VISIBLE);
        } else {
            linkIcon.setVisibility(View.GONE);
        }
        // New listeners are set on every bind, so clicks act on the item bound now, not on a
        // recycled one.
        headerLayout.setOnClickListener(new StoreClickListener(context, item));

        deleteButton.setOnClickListener(new UnfollowClickListener(context, item));

        // The similar-store entry is shown and clickable only when a URL is present.
        if (!TextUtils.isEmpty(item.similarStoreUrl)) {
            similarStoreView.setVisibility(View.VISIBLE);
            similarStoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time, because the click reads the item's field then
                    // rather than the value seen at bind.
                    if (!TextUtils.isEmpty(item.similarStoreUrl)) {
                        String pageName = "following-stores";
                        String controlName = "similar_store";
                        String name = MessageTrackUtils.buildControlName(pageName, controlName);
                        MessageTrackUtils.trackClick(pageName, name);
                        MessageTrackUtils.navigate(context, Uri.parse(item.similarStoreUrl), name);
                    }

                }
            });
        } else {
            similarStoreView.setVisibility(View.GONE);
        }
    }
}
