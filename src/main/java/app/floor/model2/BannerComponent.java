/*
 * Builds the list of PaymentBannerItem entries for a banner floor from the "banners" array in its
 * fields.
 */
package app.floor.model2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.global.payment.sdk.entity.PaymentBannerItem;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * native$banner
 */
public class BannerComponent extends PaymentFloor {
    public BannerComponent(IDMComponent idmComponent) {
        super(idmComponent, "native$banner");
    }

    public List<PaymentBannerItem> getBanners() {
        // A missing key gives null. A key whose array is null or empty gives an empty list, since
        // the loop condition checks the array first.
        if (getFields().containsKey("banners")) {
            List<PaymentBannerItem> banners = new ArrayList<>();
            JSONArray array = getFields().getJSONArray("banners");
            for (int i = 0; array != null && i < array.size(); i++) {
                PaymentBannerItem banner = new PaymentBannerItem(array.getJSONObject(i));
                banners.add(banner);
            }
            return banners;
        }
        return null;
    }
}
