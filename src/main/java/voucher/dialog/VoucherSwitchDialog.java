/*
 * Shows voucher groups in a half-height bottom sheet. Callers set the title, confirm text, groups
 * and listener, then show2 builds and shows the dialog and inflates the list into its container.
 * Each group row lists its vouchers, each followed by its rule lines. Tapping a voucher makes it
 * the only selected one in its group, rebinds the list and reports the choice to the listener. The
 * confirm button forwards to the listener, and the dismiss callback that setListener installs
 * hands the close view to the listener.
 */
package voucher.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.sheet.BottomDialog;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherGroup;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherItem;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherRuleItem;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class VoucherSwitchDialog {

    /**
     * Read when show2 inflates the content. The adapter calls size on it, so it must be set before
     * show2.
     */
    private List<VoucherGroup> voucherGroups;
    /**
     * Stays null unless setTitle receives non-empty text.
     */
    private String title;
    /** 确定按钮文案 */
    private String confirmText;

    /** 列表事件 */
    public VoucherSwitchListener listener;

    /** popWindow 上下文环境 */
    Context context;

    /** dialog 呈现器 */
    BottomDialog dialog;

    /** 底层dialog 配置 */
    BottomDialog.Builder dialogBuilder;


    /**
     * The context must be an Activity, because the builder takes one and the cast fails otherwise.
     * The height ratio of 0.5 gives a half-height sheet. The confirm text starts from a string
     * resource.
     */
    public VoucherSwitchDialog(Context context) {
        this.context = context;
        dialogBuilder = new BottomDialog.Builder((Activity) context);
        dialogBuilder.setHeightRatio(0.5f);
        confirmText = context.getString(R.string.buy_voucher_confirm);
    }


    /**
     * Behaves the same as dismiss2. Both use the dialog that show2 builds.
     */
    public void close(){
        dismiss2();
    }

    public void dismiss2(){
        dialog.dismiss();
    }

    /**
     * Runs after the dialog is shown. It builds a new adapter over the current voucherGroups and
     * adds the content to the dialog.
     */
    private void inflateContent() {

        // Inflated without attaching, so it takes layout params from the container, and addView
        // below adds it.
        ViewGroup contentView =
            (ViewGroup) LayoutInflater.from(context).inflate(R.layout.halo_trade_pop_window_list, dialog.getContainer(), false);
        RecyclerView recyclerView = contentView.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new VoucherGroupAdapter(voucherGroups));
        dialog.addView(contentView);

        // 关闭按钮
        View close = contentView.findViewById(R.id.close);
        // A tap on close dismisses the dialog directly, without asking the listener. show2 turns
        // off the builder's own close, leaving this button as the close control.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        close.setContentDescription("VoucherSwitchDialog|close");
        // 标题
        TextView titleView = (TextView)contentView.findViewById(R.id.title);
        titleView.setText(title);
        // 确定按钮
        TextView btnConfirm = (TextView) contentView.findViewById(R.id.btn_confirm);
        btnConfirm.setText(confirmText);
        // Confirm does not dismiss the dialog. Only the listener, if set, is told.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });

    }

    /**
     * Besides storing the listener, this installs a dismiss callback on the builder. The callback
     * gives the listener the close view found in the dialog's container, and it uses the parameter
     * rather than the field.
     */
    public void setListener(VoucherSwitchListener listener) {
        this.listener = listener;
        dialogBuilder.setCallback(new BottomDialog.DismissCallback() {
            @Override
            public void onDismissed() {
                listener.onCloseViewReady(dialog.getContainer().findViewById(R.id.close));
            }
        });
    }

    /**
     * Null or empty text is ignored, so the resource default or the last value set stays.
     */
    public void setConfirmText(String confirmText) {
        if(!TextUtils.isEmpty(confirmText)) {
            this.confirmText = confirmText;
        }
    }

    public void setVoucherGroups(List<VoucherGroup> voucherGroups) {
        this.voucherGroups = voucherGroups;
    }

    /**
     * Null or empty text is ignored, leaving the previous title.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    /**
     * The order is build, show, then inflate, so the content is added to a dialog that is already
     * showing. Each call builds a new dialog and a new adapter.
     */
    public void show2() {
        dialogBuilder.setShowClose(false);
        dialog = dialogBuilder.build();
        dialog.show();
        inflateContent();
    }

    /**
     * One row per group. The list passed in is kept as is, not copied.
     */
    class VoucherGroupAdapter extends RecyclerView.Adapter<VoucherGroupAdapter.GroupViewHolder> {

        List<VoucherGroup> groups;

        public VoucherGroupAdapter(List<VoucherGroup> groups) {
            this.groups = groups;
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            // Binding rebuilds all the voucher and rule views in the row.
            holder.bindGroup(groups.get(position), position);
        }

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GroupViewHolder holder = new GroupViewHolder((ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.halo_buy_switch_dialog_group, parent, false));
            // initViews caches the row's child views once per holder, and bindGroup relies on
            // them.
            holder.initViews((ViewGroup) holder.itemView);
            return holder;
        }
        @Override
        public int getItemCount() {
            return groups.size();
        }

        public class GroupViewHolder extends RecyclerView.ViewHolder {

            TextView shopNameView;
            VoucherGroup group;
            LinearLayout voucherListContainer;
            public GroupViewHolder(@NonNull ViewGroup itemView) {
                super(itemView);
            }


            /**
             * Clears the container, then adds each voucher row followed by its rule rows. For
             * example, two vouchers with one rule and no rules give three children.
             */
            private void renderVouchers() {
                voucherListContainer.removeAllViews();
                List<VoucherItem> items = group.getVoucherDetails();
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    VoucherItem voucherItem = items.get(i);
                    final ViewGroup voucherItemView = (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.halo_buy_voucher_dialog_group_item, voucherListContainer, false);
                    TextView textView = voucherItemView.findViewById(R.id.text);
                    TextView saveView = voucherItemView.findViewById(R.id.save);
                    IconFontTextView checkView = (IconFontTextView) voucherItemView.findViewById(R.id.check);
                    String info = voucherItem.getDesc();
                    String value = voucherItem.getValue();
                    // With an empty description, the value moves to the main text and the savings
                    // text is cleared. So desc "" and value "5 off" show "5 off" on the left and
                    // nothing on the right.
                    if (TextUtils.isEmpty(info)) {
                        info = voucherItem.getValue();
                        value = "";
                    }
                    textView.setText(info);
                    // Selected rows show the check and a gray background. Other rows keep the
                    // check invisible but still taking up space.
                    if (voucherItem.isSelected()) {
                        checkView.setVisibility(View.VISIBLE);
                        voucherItemView.setBackgroundColor(ContextCompat.getColor(context, R.color.halo_trade_bg_sky_gray));
                    } else {
                        checkView.setVisibility(View.INVISIBLE);
                        voucherItemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    }
                    saveView.setText(value);
                    // i is the voucher's index within its group, not its child index in the
                    // container.
                    voucherItemView.setContentDescription("VoucherSwitchDialog$voucherItem$" + i);
                    voucherListContainer.addView(voucherItemView);
                    addRuleViews(voucherItem);
                    final int position = i;
                    // Selection is updated before the listener runs, so the listener sees the new
                    // flags.
                    voucherItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectVoucher(v, position);
                            if (listener != null) {
                                listener.onItemSelected(voucherItem, position, voucherItemView);
                            }
                        }
                    });
                }
            }

            private void addRuleViews(VoucherItem item) {
                // A null item, null rules or an empty rule list adds no rule views.
                if (item != null && item.getVoucherRuleItems() != null && !item.getVoucherRuleItems().isEmpty()) {
                    List<VoucherRuleItem> ruleItems = item.getVoucherRuleItems();
                    for (VoucherRuleItem ruleItem : ruleItems) {
                        ViewGroup ruleItemView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.halo_buy_voucher_child_detail_item, voucherListContainer, false);
                        TextView textView = ruleItemView.findViewById(R.id.voucher_name);
                        TextView valueView = ruleItemView.findViewById(R.id.voucher_value);
                        String info = ruleItem.getInfo();
                        String value = ruleItem.getDiscount();
                        // Empty info or discount leaves the layout's default text in that view.
                        if (!TextUtils.isEmpty(info)) {
                            textView.setText(info);
                        }
                        if (!TextUtils.isEmpty(value)) {
                            valueView.setText(value);
                        }
                        // indexOf returns the first equal item, so two equal rule items would get
                        // the same index.
                        ruleItemView.setContentDescription("VoucherSwitchDialog$voucherChildItem$" + ruleItems.indexOf(ruleItem));
                        voucherListContainer.addView(ruleItemView);
                    }
                }
            }

            /**
             * Sets single selection within this group only. notifyDataSetChanged then rebinds
             * every group row, and selections in other groups are kept.
             */
            private void selectVoucher(View v, int position) {
                List<VoucherItem> voucherDetails = group.getVoucherDetails();
                int count = voucherDetails.size();
                for (int i = 0; i < count; i++) {
                    VoucherItem item = voucherDetails.get(i);
                    if (i == position) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }

            /**
             * Must come after initViews, because it writes into the cached shop name and container
             * views.
             */
            public void bindGroup(VoucherGroup group, int position) {
                this.group = group;
                shopNameView.setText(group.getName());
                renderVouchers();
            }

            public void initViews(ViewGroup contentView) {
                shopNameView = contentView.findViewById(R.id.shop_name);
                voucherListContainer = contentView.findViewById(R.id.voucher_list_container);
            }
        }
    }

    /**
     * onItemSelected fires after the selection flags change, onConfirm fires from the confirm
     * button, and onCloseViewReady fires from the builder's dismiss callback.
     */
    public interface VoucherSwitchListener {
        void onItemSelected(VoucherItem item, int position, View itemView);
        void onConfirm();
        void onCloseViewReady(View view);
    }
}
