/*
 * Compound view that inflates a two-label layout into itself and sets the key and value texts
 * together.
 */
package g.r.j.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class KeyValueView extends FrameLayout {

    public TextView mKeyView;
    public TextView mValueView;

    public KeyValueView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout directly under the FrameLayout. The two text
     * views are looked up once and reused by setKeyValue.
     */
    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.wdiget_seller_key_value_text, this);
        mKeyView = (TextView) findViewById(R.id.txt_key);
        mValueView = (TextView) findViewById(R.id.txt_value);
    }

    public void setKeyValue(String key, String value){
        this.mKeyView.setText(key);
        this.mValueView.setText(value);
    }
}
