/*
 * Holds the views and per-row data of one selectable address row in a plain RecyclerView list.
 * bindViews finds the tag text, the type text and a checked marker once. The address JSON object,
 * id and selected index are never set by the holder itself; whatever binds the row fills them.
 */
package app.address.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tmoversea.android.R;

public class AddressSelectHolder extends RecyclerView.ViewHolder {

    public TextView tagText;
    public TextView typeText;
    public View checkedView;
    public View itemView;

    public JSONObject addressData;
    public String addressId;
    public int selectedIndex;

    public AddressSelectHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public final void bindViews(View view) {
        this.itemView = view;
        tagText = (TextView)view.findViewById(R.id.address_tag);
        typeText = (TextView)view.findViewById(R.id.address_type);
        checkedView = view.findViewById(R.id.checked);
    }
}
