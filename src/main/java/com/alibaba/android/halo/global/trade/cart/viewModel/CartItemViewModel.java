/*
 * View model for one cart item, exposing the CartItem fields parsed by BaseCartViewModel and
 * turning clicks into trade events plus tracker calls. Construction seeds the observable isChecked
 * from the item's checkbox and starts loading the promoted icon, whose drawable is stored when the
 * image callback fires. Each click handler posts its event first (cartSelect, openUrl, addWishList
 * or itemDelete), then reports the click with the view's content description as track info.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.global.halo.cart.impl.BizIcon;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.CartItem;
import com.alibaba.android.halo.global.trade.cart.impl.CartQuantity;
import com.alibaba.android.halo.global.trade.cart.impl.ItemOperate;
import com.alibaba.android.halo.global.trade.cart.impl.ItemPrice;
import com.alibaba.android.halo.global.trade.cart.impl.ItemSku;
import com.alibaba.android.halo.global.trade.cart.impl.Presale;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;

import app.cart.trace.CartTrackerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartItemViewModel extends BaseCartViewModel<CartItem> {

    public static final String IMAGE_SIZE_SMALL = "small";

    public static final String IMAGE_SIZE_NORMAL = "normal";

    public static final String IMAGE_SIZE_LARGE = "large";

    public static final String INVALID_RESTRICTION = "restriction";

    public static final String INVALID_INSTALLMENT = "installment";

    /**
     * Null until the image callback below runs, so a binding that calls getPromotedIconDrawable
     * before then sees null.
     */
    public Drawable promotedDrawable;

    /**
     * Starts false and is set once in the constructor. No method in this class changes it after
     * that.
     */
    public final ObservableField<Boolean> isChecked = new ObservableField<>(false);

    /**
     * The checkbox is read first: a null or unselected checkbox leaves isChecked false, and a
     * selected one sets it true.
     */
    public CartItemViewModel(IDMComponent component) {
        super(component);
        //根据checkbox的状态初始化选中状态
        isChecked.set(getCartCheckBox() != null && getCartCheckBox().isSelected());

        // A load starts for every item, using the URL from getPromotedIcon, and its result arrives
        // only through the callback.
        ImageRequest imageRequest = ImageLoader.getInstance().load(getPromotedIcon());
        imageRequest.setCallback(new ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult result) {
                promotedDrawable = result.getDrawable();
                return false;
            }
        });
        imageRequest.start();
    }

    /**
     * 点击icon
     */
    public void onClickItemCheckbox(View v) {
        // isChecked is not flipped here, so Checked reports the state held at the moment of the
        // click. An item checked when tapped is tracked as "true".
        sendEvent("cartSelect");

        Map<String, String> properties = new HashMap<>();
        properties.put("Checked", String.valueOf(isChecked.get()));
        CartTrackerFactory.create().clickSelectItem(properties, v.getContentDescription().toString());
    }


    /**
     * 点击标题
     */
    public void onClickTitle(View view) {
        sendEvent("openUrl", getItemUrl());
        CartTrackerFactory.create().clickItem(view.getContentDescription().toString());
    }

    /**
     * 删除
     */
    public void onClickDelete(View view) {
        // The itemDelete event is posted before the remove tracking is sent.
        onHandlerDeleteItem();
        CartTrackerFactory.create().clickRemove(view.getContentDescription().toString());
    }

    /**
     * 添加收藏
     */
    public void onClickWishList(View view) {
        sendEvent("addWishList");

        CartTrackerFactory.create().clickMoveToWishlist(view.getContentDescription().toString());
    }

    public String getImage() {
        return getMyData().getImg();
    }


    public ItemPrice getCartPrice() {
        return getMyData().getPrice();
    }

    public CartCheckBox getCartCheckBox() {
        return getMyData().getCheckbox();
    }

    public String getTitle() {
        return getMyData().getTitle();
    }

    public ItemSku getSku() {
        return getMyData().getSku();
    }


    public Presale getPresale() {
        return getMyData().getActivity();
    }


    public CartQuantity getCartQuantity() {
        return getMyData().getQuantity();
    }

    public String getInvalidReason() {
        return getMyData().getInvalidReason();
    }

    public String getInvalidTip() {
        return getMyData().getInvalidTip();
    }

    /**
     * Returns the boxed Boolean exactly as the data holds it, unlike the primitive isRestriction.
     */
    public Boolean isValid() {
        return getMyData().isValid();
    }

    public boolean isRestriction() {
        return getMyData().isRestriction();
    }

    public List<ProfitTag> getTagList() {
        return getMyData().getCtags();
    }

    public List<ProfitTag> getDeliveryTagList() {
        return getMyData().getDtags();
    }

    public String getItemUrl() {
        return getMyData().getItemUrl();
    }

    public List<ProfitTag> getBuyLimitTags() {
        return getMyData().getBuyLimitTags();
    }

    public String getPromotedIcon() {
        return getMyData().getPromotedIcon();
    }

    public Drawable getPromotedIconDrawable() {
        return promotedDrawable;
    }

    public String getSellerId() {
        return getMyData().getSellerId();
    }

    public String getSellerName() {
        return getMyData().getSellerName();
    }

    public ProfitTag getStockTip() {
        return getMyData().getStockTip();
    }

    public String getBackgroundColor() {
        return getMyData().getBgColor();
    }

    public Boolean isMultiBuyGroup() {
        return getMyData().isIsMultiBuyGroup();
    }

    public List<BizIcon> getBizIcons() {
        return getMyData().getBizIcons();
    }

    public String getTitleIcon() {
        return getMyData().getTitleIcon();
    }

    public String getInvalidErrorCode() {
        return getMyData().getInvalidErrorCode();
    }

    public int getTitleLines() {
        return getMyData().getTitleLines();
    }

    /**
     * Builds a new ItemOperate from the operations list on every call instead of keeping one.
     */
    public ItemOperate getItemOperate() {
        return new ItemOperate(getMyData().getOperations());
    }

    //删除Item
    public void onHandlerDeleteItem() {
        deleteItem();
    }

    private void deleteItem() {
        sendEvent("itemDelete");
    }

}
