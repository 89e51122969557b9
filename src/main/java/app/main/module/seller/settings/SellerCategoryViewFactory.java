package app.main.module.seller.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.global.notice.domain.NoticeCategory;
import com.taobao.global.seller.settings.account.model.SellerAccountResponse;
import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressDetailResponse;
import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressResponse;
import com.taobao.global.seller.settings.baseinf.business.model.SellerBaseInfBusinessResponse;
import com.taobao.global.seller.widget.SellerSwitchMenuLayout;

import seller.baseinfo.widget.SellerAccountInfoItemView;
import seller.baseinfo.widget.SellerAddressItemView;

/**
 * Builds the rows of the seller settings screens (account, business info, addresses, address
 * details, notice categories) from the models the settings service answers.
 */
public final class SellerCategoryViewFactory {

    private SellerCategoryViewFactory() {
    }

    /** A row per account field: its label over its value; a field without a label gets no row. */
    public static SellerAccountInfoItemView createAccountItemView(Context context, SellerAccountResponse.SellerAccountModel model) {
        if (model == null || TextUtils.isEmpty(model.getLabel())) {
            return null;
        }
        SellerAccountInfoItemView view = new SellerAccountInfoItemView(context);
        view.setHintAndTitle(model.getLabel(), model.getElementValue());
        return view;
    }

    /** A row per business-info field the seller is shown (files are not: see isShow). */
    public static SellerAccountInfoItemView createItemView(Context context, SellerBaseInfBusinessResponse.SellerBaseInfBusinessModel model) {
        if (model == null || !model.isShow()) {
            return null;
        }
        SellerAccountInfoItemView view = new SellerAccountInfoItemView(context);
        view.setHintAndTitle(model.getLabel(), model.getElementValue());
        return view;
    }

    /** An address row: its type over the address; a tap opens the address's details. */
    public static SellerAddressItemView createAddressItemView(Context context, SellerBaseInfAddressResponse.SellerBaseInfoAddressInf model) {
        SellerAddressItemView view = new SellerAddressItemView(context);
        view.setAddressInfo(model);
        return view;
    }

    /** A detail row of one address: label over value. */
    public static View createDetailItemView(Context context, SellerBaseInfAddressDetailResponse.Item item) {
        SellerAccountInfoItemView view = new SellerAccountInfoItemView(context);
        view.setHintAndTitle(item.getLabel(), item.getValue());
        return view;
    }

    /** A notice category's switch row, on when the category is notified; the last row has no divider. */
    public static SellerSwitchMenuLayout createSwitchLayout(Context context, boolean last, NoticeCategory category) {
        if (category == null) {
            return null;
        }
        SellerSwitchMenuLayout layout = new SellerSwitchMenuLayout(context);
        layout.setTitle(category.getDisplayName());
        layout.setChecked(category.needNotice);
        if (last && layout.divider != null) {
            layout.divider.setVisibility(View.GONE);
        }
        return layout;
    }
}
