/*
 * A settings row that inflates a fixed item layout into itself and shows a hint line above a title
 * line, each hidden when its text is empty. Both shorter constructors delegate to the
 * three-argument one, so code and XML creation get the same layout, vertical orientation and card
 * background; callers then fill the row through setHintAndTitle.
 */
package seller.baseinfo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class SellerAccountInfoItemView extends LinearLayout {

    public SellerAccountInfoItemView(Context context) {
        this(context, null);
    }

    public SellerAccountInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerAccountInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_seller_setting_detail_item, this, true);
        setOrientation(VERTICAL);
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.seller_home_card_bg));
    }

    public void setHintAndTitle(String hint, String title) {
        TextView hintView = (TextView) findViewById(R.id.seller_account_inf_item_hint);
        TextView titleView = (TextView) findViewById(R.id.seller_account_inf_item_title);
        // Visibility is set per text, so a null or empty hint collapses its line instead of
        // leaving a blank gap, while setText still runs with that empty value.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        hintView.setText(hint);
        titleView.setText(title);
    }
}
