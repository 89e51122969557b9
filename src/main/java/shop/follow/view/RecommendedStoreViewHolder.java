/*
 * Binds one recommended shop into a list row: header info, reason text, label chips, a follow
 * toggle, a four-column product grid and tappable category tags. bind checks for null, then runs
 * bindShopInfo (which also binds the labels and the follow button), sets the header click, and
 * runs bindProducts and bindAutoCategories, then sets the product count. Follow state lives in the
 * item's isFollow flag. The click handlers flip that flag in place after sending a follow or
 * unfollow request, so a later bind of the same item shows the changed state.
 */
package shop.follow.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.platform.PlatformInfo;
import app.log.Logger;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

import com.taobao.global.shop.data.AutoCategoryItem;
import com.taobao.global.shop.data.RecommendShopItem;
import com.taobao.global.shop.services.FollowService;
import com.taobao.global.shop.utils.LoginHelper;
import com.taobao.global.shop.views.AutoTagLayout;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import shop.follow.track.FollowTracker;
import shop.follow.track.UnfollowDialog;
import g.r.j.shop.ui.PdpItemAdapter;

/**
 * 商铺信息，产品信息，商铺分类信息，关注按钮
 */
public class RecommendedStoreViewHolder extends ShopViewHolder {
    /**
     * May be null. In that case, tapping follow on an unfollowed shop does nothing.
     */
    public LoginHelper loginHelper;
    public TUrlImageView logoImage;
    public AppCompatTextView nameText;
    public TUrlImageView linkIcon;
    public AppCompatTextView reasonText;
    public RecyclerView productList;
    public RelativeLayout headerLayout;
    public AppCompatTextView followButton;
    public AppCompatTextView productCountText;
    public PdpItemAdapter productAdapter;
    public AutoTagLayout autoCategoryLayout;
    public AutoTagLayout whiteLabelLayout;
    /**
     * Constructor context, used to inflate chips and tags, build the product adapter and show the
     * unfollow dialog. The header click in bind uses bind's own context parameter instead, since
     * that parameter shadows this field.
     */
    public Context context;

    public RecommendedStoreViewHolder(View itemView, Context context, Callback2 callback,LoginHelper loginHelper) {
        super(itemView);
        this.context = context;
        this.loginHelper = loginHelper;
        logoImage = (TUrlImageView) itemView.findViewById(R.id.shop_logo_image);
        nameText = (AppCompatTextView) itemView.findViewById(R.id.shop_name);
        linkIcon = (TUrlImageView) itemView.findViewById(R.id.icon_link);
        reasonText = (AppCompatTextView) itemView.findViewById(R.id.recommend_reason);
        productList = (RecyclerView) itemView.findViewById(R.id.pdp_list);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.shop_header);
        followButton = (AppCompatTextView) itemView.findViewById(R.id.follow_btn);
        productCountText = (AppCompatTextView) itemView.findViewById(R.id.all_product_count);
        autoCategoryLayout = (AutoTagLayout) itemView.findViewById(R.id.auto_category_layout);
        whiteLabelLayout = (AutoTagLayout)itemView.findViewById(R.id.white_label);

        // Products are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        productList.setLayoutManager(manager);
    }

    /**
     * The adapter is created on the first call and reused afterwards; later calls only swap in the
     * new item's product list.
     */
    public final void bindProducts(final RecommendShopItem shopItem) {
        if (shopItem == null) {
            return;
        }
        if (productAdapter == null) {
            productAdapter = new PdpItemAdapter(context, shopItem.pdpList);
            productList.setAdapter(productAdapter);
        } else {
            productAdapter.setItems(shopItem.pdpList);
        }
    }

    /**
     * data must be non-null. bind checks this before calling.
     */
    public final void bindShopInfo(final RecommendShopItem data) {
        nameText.setText(data.shopName);
        logoImage.setImageUrl(data.shopLogo);

        if (!TextUtils.isEmpty(data.iconLink)) {
            linkIcon.setImageUrl(data.iconLink);
            linkIcon.setVisibility(View.VISIBLE);
        } else {
            linkIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.recommendedReason)) {
            reasonText.setText(data.recommendedReason);
            reasonText.setVisibility(View.VISIBLE);
        } else {
            reasonText.setVisibility(View.GONE);
        }

        bindWhiteLabels(data);
        bindFollowButton(data);
    }

    public static LoginHelper getLoginHelper(RecommendedStoreViewHolder holder)
    {
        return holder.loginHelper;
    }

    public final void bindWhiteLabels(RecommendShopItem data)
    {
        // Cleared first so a recycled row never keeps the previous shop's chips.
        whiteLabelLayout.removeAllViews();
        if(data == null || data.labels == null || data.labels.isEmpty())
        {
            whiteLabelLayout.setVisibility(View.GONE);
            return;
        }
        whiteLabelLayout.setVisibility(View.VISIBLE);
        for(String str : data.labels)
        {
            // Null and empty strings are skipped, so a list like ["", null] adds nothing and the
            // layout ends up hidden.
            if(TextUtils.isEmpty(str))
            {
                continue;
            }
            // Inflated with no parent, so the layout_* attributes on the chip's root are not
            // applied. The tag layout adds it as a child itself.
            AppCompatTextView labelView = (AppCompatTextView) LayoutInflater.from(context).inflate(R.layout.view_shop_recommend_store_white_label_item,null, false);
            labelView.setText(str);
            whiteLabelLayout.addView(labelView);
        }
        // Visibility is decided again from the real child count, because the list can be non-empty
        // yet hold only skipped entries.
        if(whiteLabelLayout.getChildCount() > 0)
        {
            whiteLabelLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            whiteLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the unfollow tap before the dialog appears, so it is recorded even if the user then
     * cancels.
     */
    public void unfollowShop(final RecommendShopItem data) {

        String pageName = "following-stores";
        String controlName = "unfollowed_store_you_like";
        MessageTrackUtils.trackClick(pageName, MessageTrackUtils.buildControlName(pageName, controlName));


        try {
            UnfollowDialog.showUnfollowDialog(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // When data is null, confirming does nothing, not even tracking.
                        if (data == null) return;
                        // The button switches to follow style immediately, and the request below
                        // gets no callback. isFollow is set false so the next tap takes the follow
                        // path.
                        showUnfollowedButton();
                        new FollowService().unfollowInfluencer(1, String.valueOf(data.shopId), null);
                        data.isFollow = false;
                        FollowTracker.trackCheckUnfollow("following-stores");
                    }else if (which ==DialogInterface.BUTTON_NEGATIVE){
                        FollowTracker.trackCancelUnfollow("following-stores");
                    }
                }
            });
        } catch (Exception e) {
            // Failures to build or show the dialog are only logged.
            Logger.error("ShopFollow", "RecommendedStore", "recommend store unfollow error. throwable: ", e);
        }
    }


    /**
     * Both style methods read colours and drawables from application resources, not from the
     * holder's context.
     */
    public void showUnfollowedButton() {
        followButton.setTextColor(PlatformInfo.getApplication().getResources().getColor(R.color.laz_shop_unfollow_btn_bg_color));
        followButton.setBackground(PlatformInfo.getApplication().getResources().getDrawable(R.drawable.bg_shop_follow_btn));
        followButton.setText(R.string.shopfollow_relationship_follow);
    }

    public void showFollowingButton() {
        followButton.setTextColor(PlatformInfo.getApplication().getResources().getColor(R.color.laz_shop_following_text_color));
        followButton.setBackground(PlatformInfo.getApplication().getResources().getDrawable(R.drawable.bg_shop_following_btn));
        followButton.setText(R.string.shopfollow_relationship_following);
    }

    /**
     * Sets the initial style from isFollow, then installs a toggle that reads isFollow at click
     * time, so it reflects changes made by earlier taps.
     */
    public final void bindFollowButton(final RecommendShopItem item) {
        if (item == null) return;
        if (item.isFollow) {
            showFollowingButton();
        } else {
            showUnfollowedButton();
        }
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isFollow) {
                    // 关注店铺
                    if (loginHelper == null) {
                        return;
                    }
                    // Two callbacks go to LoginHelper. The first only tracks; the second also
                    // switches the button, sends the follow request and sets isFollow true.
                    // LoginHelper decides which one runs in which case.
                    loginHelper.runWhenLoggedIn(() -> {
                                String pageName = "following-stores";
                                FollowTracker.trackFollowLike(pageName, String.valueOf(item.shopId));
                            }, () -> {
                                String pageName = "following-stores";
                                showFollowingButton();
                                new FollowService().followInfluencer(1, String.valueOf(item.shopId), null);
                                item.isFollow = true;
                                FollowTracker.trackFollowLike(pageName, String.valueOf(item.shopId));
                            }
                    );


                } else {
                    // 取消关注
                    unfollowShop(item);
                }
            }
        });
    }

    public final void bindAutoCategories(RecommendShopItem data) {
        // Old tags are removed before any early return, so a null item or an empty list leaves the
        // layout empty. Its visibility is not changed here.
        autoCategoryLayout.removeAllViews();

        if (data == null) {
            return;
        }

        if (data.autoCategories == null || data.autoCategories.isEmpty()) {
            return;
        }
        for (final AutoCategoryItem category : data.autoCategories) {
            // Null entries are skipped.
            if (category == null) {
                continue;
            }
            AppCompatTextView view = (AppCompatTextView)LayoutInflater.from(context).inflate(R.layout.view_shop_recommend_store_auto_category_item,
                    null, false);
            view.setText(category.tag);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tag without a URL stays clickable but does nothing.
                    if (!TextUtils.isEmpty(category.url)) {
                        ARouter.getInstance().build(Uri.parse(category.url)).navigation(context);
                    }
                }
            });
            autoCategoryLayout.addView(view);
        }
    }

    @Override
    public void bind(Context context, final Object dataObj, int position) {
        final RecommendShopItem data = (RecommendShopItem) dataObj;
        // A null item returns early, leaving the row's views as an earlier bind set them.
        if (data == null) {
            return;
        }
        bindShopInfo(data);


        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header clicks are tracked and navigate only when the shop link is non-empty.
                if (!TextUtils.isEmpty(data.link)) {
                    String pageName = "following-stores";
                    String controlName = "home_page_store_you_like";

                    String name = MessageTrackUtils.buildControlName(pageName, controlName);
                    MessageTrackUtils.trackClick(pageName,name );
                    MessageTrackUtils.navigate(context, Uri.parse(data.link), name);
                }
            }
        });

        bindProducts(data);
        bindAutoCategories(data);

        productCountText.setText(data.productCount);
    }
}
