/*
 * A clickable address row that shows an address type label and the detailed address, and on tap
 * opens the address detail route with the current address passed as a parcelable extra. The
 * address lives in a public field written by setAddressInfo. The click listener installed in the
 * constructor reads that field at tap time, so the route receives whichever address was set last.
 */
package seller.baseinfo.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressResponse;
import com.taobao.tmoversea.android.R;

public class SellerAddressItemView extends LinearLayout {

    /**
     * Null until setAddressInfo receives a value; while null, taps on the content area do nothing.
     */
    public SellerBaseInfAddressResponse.SellerBaseInfoAddressInf addressInfo;

    public SellerAddressItemView(Context context) {
        this(context, null);
    }

    public SellerAddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerAddressItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_seller_base_inf_address_item, this, true);
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.seller_home_bg));
        setOrientation(VERTICAL);

        findViewById(R.id.seller_address_content_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check is made per click, so setting the address after construction is
                // enough to enable navigation.
                if (addressInfo != null) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Uri.parse("/seller/base-inf-address-detail"))
                            .withParcelable("param_address_info", addressInfo)
                            .navigation(context);
                }
            }
        });
    }

    public void setAddressInfo(SellerBaseInfAddressResponse.SellerBaseInfoAddressInf addressInfo) {
        TextView titleView = (TextView) findViewById(R.id.seller_address_title);
        TextView contentView = (TextView) findViewById(R.id.seller_address_content);
        // Stored before the null check, so passing null disables the tap but leaves the previously
        // shown texts on screen.
        this.addressInfo = addressInfo;
        if (addressInfo != null) {
            titleView.setText(addressInfo.getAddressTypeLabel());
            contentView.setText(addressInfo.getDetailedAddress());
        }
    }
}
