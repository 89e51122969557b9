/*
 * Shows a services row: an icon loaded from a URL and a title, with the whole row clickable.
 * FACTORY inflates the layout and creates the holder. unbind resets exactly what bind sets: the
 * image, the text and the row's click listener.
 */
package app.myaccount.tab.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.recycler.multitype.ViewHolderFactory2;

public class ServiceViewHolder extends RecyclerView.ViewHolder {

    public static final ViewHolderFactory2<ServiceViewHolder> FACTORY = new ViewHolderFactory2<ServiceViewHolder>() {
        @Override
        public View createView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_myaccount_service, parent, false);
        }

        @Override
        public ServiceViewHolder createHolder(View v) {
            return new ServiceViewHolder(v);
        }
    };

    public final TUrlImageView icon;
    public final AppCompatTextView title;

    public ServiceViewHolder(View itemView) {
        super(itemView);

        icon = (TUrlImageView) itemView.findViewById(R.id.icon);
        // Enabled once here; unbind depends on setting a null URL on this view.
        icon.setWhenNullClearImg(true);
        title = (AppCompatTextView) itemView.findViewById(R.id.title);
    }

    public void unbind() {
        icon.setImageUrl(null);
        title.setText("");
        itemView.setOnClickListener(null);
    }

    /**
     * Each call replaces the previous image, text and listener, and a null listener removes the
     * row's click handler.
     */
    public void bind(String iconUrl, String titleText, View.OnClickListener listener) {
        icon.setImageUrl(iconUrl);
        title.setText(titleText);
        itemView.setOnClickListener(listener);
    }

}
