/*
 * Bottom dialog listing address tags from an AddressTagViewModel in a vertical RecyclerView. When
 * the user taps done, the tag at the adapter's selected position is read back from the view
 * model's tag list and passed to a TagSelectCallback, and then the dialog closes.
 */
package address.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.address.viewmodel.AddressTagViewModel;
import com.taobao.tmoversea.android.R;

import app.address.adapter.AddressTagAdapter;
import address.listener.TagSelectCallback;

public class TagSelectDialog extends AddressDialogBase {

    public AddressTagViewModel viewModel;
    public RecyclerView recyclerView;
    public AddressTagAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Optional; the done button skips it when null.
     */
    public TagSelectCallback callback;

    public TagSelectDialog(Context context, AddressTagViewModel viewModel, TagSelectCallback callback) {
        super(context);
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public View getLayout() {
        return View.inflate(mContext, R.layout.address_tag_select, null);
    }

    @Override
    public void initView() {
        recyclerView = mRoot.findViewById(R.id.recycle_view);
        adapter = new AddressTagAdapter(viewModel, mContext);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        mRoot.findViewById(R.id.address_item_select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // selectedPosition indexes the view model's tag list, so the adapter and the
                    // list must describe the same entries; a position of 2 reads the third JSON
                    // entry. A negative position means nothing is chosen, and the callback gets
                    // three nulls.
                    if (adapter.selectedPosition >= 0) {
                        JSONObject tag = viewModel.getTagList().getJSONObject(adapter.selectedPosition);
                        callback.onTagSelected(tag.getString("addressId"), tag.getString("tag"), tag.getString("tagText"));
                    } else {
                        callback.onTagSelected(null, null, null);
                    }
                }
                // Dismissal happens whether or not a callback was given or a tag was chosen.
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void bindData() {

    }

}
