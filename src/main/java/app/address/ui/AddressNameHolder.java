/*
 * Holds the name text and the checked marker of one row in a plain RecyclerView list; bindViews
 * looks both up once from the constructor, so the adapter can set them directly.
 */
package app.address.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;

public class AddressNameHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public View checkedView;

    public AddressNameHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public final void bindViews(View view) {

        nameText = (TextView)view.findViewById(R.id.address_name);
        checkedView = view.findViewById(R.id.checked);
    }
}
