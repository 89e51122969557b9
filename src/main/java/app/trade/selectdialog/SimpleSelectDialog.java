/*
 * Bottom-sheet single-choice list. Callers set title, items, selected index, confirm text and
 * listener, then call show, which builds the BottomDialog and fills it with a RecyclerView of
 * rows. Tapping a row marks only that item selected and reports it through onItemClick. Confirm
 * reports the item at the recorded index.
 */
package app.trade.selectdialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.sheet.BottomDialog;

import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class SimpleSelectDialog {

    public Context context;
    public BottomDialog dialog;
    public BottomDialog.Builder builder;
    public String title;
    public String confirmText;
    public int selectedIndex;
    public List<SelectItem> items;
    public SelectListener listener;

    /**
     * The context must be an Activity, since the builder is created from the cast. The sheet takes
     * half the screen height, and the confirm label defaults to the confirm_btn_text string.
     */
    public SimpleSelectDialog(Context context) {
        this.context = context;
        builder = new BottomDialog.Builder((Activity)context);
        builder.setHeightRatio(0.5f);
        confirmText = context.getString(R.string.confirm_btn_text);
    }

    /**
     * The dialog is shown before buildView adds content. onShown receives the close view found in
     * the container after that content is added.
     */
    public void show() {
        builder.setShowClose(false);
        dialog = builder.build();
        dialog.show();
        buildView();
        if(listener != null) {
            View closeBtn = dialog.getContainer().findViewById(R.id.close);
            listener.onShown(closeBtn);
        }
    }

    /**
     * The adapter receives the same list reference as items, so row taps change the caller's
     * SelectItem objects directly.
     */
    public final void buildView() {
        ViewGroup contentView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.halo_trade_pop_window_list, dialog.getContainer(),false);

        RecyclerView listView = contentView.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(new ItemAdapter(items));

        dialog.addView(contentView);

        TextView titleView = contentView.findViewById(R.id.title);
        titleView.setText(title);

        View closeBtn = contentView.findViewById(R.id.close);
        closeBtn.setOnClickListener((View v) -> dismiss());


        TextView confirmBtn = contentView.findViewById(R.id.btn_confirm);
        confirmBtn.setText(confirmText);
        // Confirm reads items.get(selectedIndex) with no bounds check, so the index must be valid
        // even if no row was tapped. Confirm does not dismiss the sheet itself.
        confirmBtn.setOnClickListener((View v)->{
            if(listener != null) {
                listener.onConfirm(items.get(selectedIndex),selectedIndex);
            }
        });
        setContentDescriptions();
    }

    public void close(){
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(final SelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null or empty text is ignored, keeping the previous or default label.
     */
    public void setConfirmText(String confirmText) {
        if(!TextUtils.isEmpty(confirmText)) {
            this.confirmText = confirmText;
        }
    }

    /**
     * Only records the index. It does not set any SelectItem's selected flag, and that flag
     * decides which row is highlighted.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setItems(List<SelectItem> items) {
        this.items = items;
    }


    public static class SelectItem {

        public String label;
        public Boolean selected = false;
        public Boolean enabled = true;
    }

    public interface SelectListener {
        void onShown(View view);
        void onItemClick(SelectItem item, int index, View view);
        void onConfirm(SelectItem item, int index);
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder2> {

        public List<SelectItem> items;

        public ItemAdapter(List<SelectItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder2 holder, int position) {
            holder.bind(items.get(position),position);
        }

        @Override
        public ItemViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated without attaching, and its text and check views are looked up
            // once in findViews for reuse in bind.
            ViewGroup content = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.halo_trade_simple_select_dialog,parent,false);
            ItemViewHolder2 holder = new ItemViewHolder2(content);
            holder.findViews(content);
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        public class ItemViewHolder2 extends RecyclerView.ViewHolder {

            public TextView titleView;
            public IconFontTextView checkIcon;

            public ItemViewHolder2(ViewGroup itemView) {
                super(itemView);

            }

            /**
             * A selected but disabled item is drawn like an unselected one. It stays clickable,
             * because the click listener is set regardless of enabled.
             */
            public void bind(SelectItem item, final int position) {

                this.titleView.setText(item.label);
                if(item.enabled && item.selected ) {
                    this.checkIcon.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.halo_trade_bg_sky_gray));

                }else {
                    this.checkIcon.setVisibility(View.GONE);
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Tapping row 2 of 4 sets selectedIndex to 2, flags item 2 selected and
                        // items 0, 1 and 3 unselected, and reports item 2. It then redraws all
                        // rows so the old check disappears.
                        setSelectedIndex(position);

                        int size = items.size();
                        for(int i = 0;i < size;i++) {
                            SelectItem it = items.get(i);
                            if(position == i) {
                                it.selected = true;
                            }else {
                                it.selected = false;
                            }
                        }

                        if(listener != null) {
                            listener.onItemClick(SimpleSelectDialog.this.items.get(selectedIndex),selectedIndex,v);
                        }

                        notifyDataSetChanged();
                    }
                });
                itemView.setContentDescription("SimpleSelectDialog$itemView$" + position);
            }

            public void findViews(ViewGroup root) {
                this.titleView = root.findViewById(R.id.text);
                this.checkIcon = root.findViewById(R.id.check);
            }

        }
    }

    /**
     * Requires the close view to exist in the container, which holds once buildView has added the
     * content.
     */
    public final void setContentDescriptions() {
        dialog.getContainer().setContentDescription("SimpleSelectDialog");
        dialog.getContainer().findViewById(R.id.close).setContentDescription("SimpleSelectDialog" + "|" + "close");
    }
}
