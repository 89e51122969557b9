/*
 * Lists tagged address entries from the view model's JSON tag list and keeps at most one row
 * marked as checked. The state is shared through fields: selectedPosition survives view recycling,
 * and selectedView points at the view that shows the mark. Until the user taps a row, each bind
 * checks the row whose tag equals the view model's starting tag and the row whose addressId equals
 * the user's address id. The first tap sets tagOverridden, and from then on only taps move the
 * check mark; tapping the checked row clears it.
 */
package app.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.address.viewmodel.AddressTagViewModel;
import com.taobao.tmoversea.android.R;

import app.address.ui.AddressSelectHolder;

public class AddressTagAdapter extends RecyclerView.Adapter<AddressSelectHolder> {
    public View selectedView;
    public Context context;
    public AddressTagViewModel viewModel;
    public String addressTag;
    /**
     * -1 means no row is checked.
     */
    public int selectedPosition = -1;
    /**
     * Set by the first tap and never reset here, which turns off both automatic preselections for
     * the adapter's lifetime.
     */
    private boolean tagOverridden;

    public AddressTagAdapter(AddressTagViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
        if(viewModel != null) {
            this.addressTag = viewModel.getAddressTag();
        }
    }

    @Override
    public AddressSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.address_tag_select_item, parent, false);

        return new AddressSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressSelectHolder holder, int position) {
        // Row data is the JSONObject at the same index in the tag list whose size getItemCount
        // reports.
        JSONObject add = viewModel.getTagList().getJSONObject(position);
        final String tag = add.getString("tag");
        holder.addressData = add;

        holder.tagText.setText(add.getString("tagText"));
        holder.addressId = add.getString("addressId");
        holder.typeText.setText(add.getString("content"));

        // Stored on the holder so the click listener reads the position this holder was last bound
        // to.
        holder.selectedIndex = position;

        boolean forceSelected = false;
        // A row whose tag equals the starting tag is checked on every bind until the user picks a row.
        if (!tagOverridden && !TextUtils.isEmpty(addressTag) && addressTag.equals(tag)) {
            forceSelected = true;
        }

        // Example: the starting tag equals row 2's tag, so binding row 2 sets selectedPosition to
        // 2 and shows its mark on every later bind.
        if (forceSelected) {
            holder.checkedView.setVisibility(View.VISIBLE);
            selectedPosition = holder.selectedIndex;
            selectedView = holder.itemView;
        } else if (position == selectedPosition) {
            holder.checkedView.setVisibility(View.VISIBLE);
            selectedView = holder.itemView;
        } else {
            holder.checkedView.setVisibility(View.INVISIBLE);
            // A recycled view that carried the mark drops the selectedView reference, so a later
            // tap won't hide the mark on a view now showing another row.
            if (selectedView == holder.itemView) {
                selectedView = null;
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagOverridden = true;
                // Hides the old mark through its R.id.checked child instead of rebinding that row.
                if (selectedView != null) {
                    selectedView.findViewById(R.id.checked).setVisibility(View.INVISIBLE);
                }
                // Tapping the row that is already checked leaves nothing selected.
                if (selectedView == view) {
                    selectedPosition = -1;
                    selectedView = null;
                } else {
                    selectedPosition = holder.selectedIndex;
                    selectedView = holder.itemView;
                    holder.checkedView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Preselect the user's current address until the user picks a row
        if (!tagOverridden && viewModel.getUserAddressId().equals(holder.addressId)) {
            selectedView = holder.itemView;
            selectedPosition = position;
            holder.checkedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return viewModel.getTagList().size();
    }
}
