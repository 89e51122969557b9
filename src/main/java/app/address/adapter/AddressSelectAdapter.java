/*
 * Shows addresses in a RecyclerView, one address_select_item row per Address with its display name
 * and the check mark hidden. Tapping a row hands that row's Address to the selection callback, if
 * one was given. The adapter keeps no selection state of its own.
 */
package app.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.address.model.Address;
import com.taobao.tmoversea.android.R;

import address.listener.AddressSelectionCallback;
import app.address.ui.AddressNameHolder;

import java.util.List;

public class AddressSelectAdapter extends RecyclerView.Adapter<AddressNameHolder> {
    public Context context;
    /**
     * Kept by reference, so whoever changes the list must notify the adapter.
     */
    public final List<Address> addresses;
    public AddressSelectionCallback listener;

    public AddressSelectAdapter(List<Address> addressList, Context context, AddressSelectionCallback listener) {
        this.context = context;
        this.addresses = addressList;
        this.listener = listener;
    }

    @Override
    public AddressNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.address_select_item, parent, false);

        return new AddressNameHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressNameHolder addressHolder, int position) {
        // Final so the click listener below captures the Address bound here rather than a position
        // that could shift later.
        final Address address = addresses.get(position);
        addressHolder.nameText.setText(address.displayName);
        // Kept hidden on every bind; this adapter never shows the check mark.
        addressHolder.checkedView.setVisibility(View.INVISIBLE);

        addressHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes taps do nothing.
                if(listener != null) {
                    listener.onSelected(address);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }
}
