/*
 * Shows a bottom sheet that lists save-card info items with a title, a close icon and two buttons,
 * and reports the user's choice to a SaveCardCallback. The sheet is built once on the first show
 * and reused later; setupViews fills it from the SaveCardInfo and wires the buttons. When card
 * info is present, the left button dismisses and calls onConfirm, while the close icon, the right
 * button, the back key and outside touches all cancel the sheet, which reaches onCancel2 through
 * the cancel listener.
 */
package payment.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.payment.sdk.viewmodel.pojo.SaveCardInfo;
import com.alibaba.global.payment.sdk.viewmodel.pojo.SaveCardInfoItem;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class SaveCardDialog {

    /**
     * Callback for the sheet's outcome; set it with setListener before the user acts, as each
     * handler checks it for null at click time.
     */
    public interface SaveCardCallback {

        void onConfirm();


        void onCancel2();
    }

    public Activity  activity;

    public SaveCardInfo cardInfo;

    /**
     * Created lazily in show and kept, so later show calls reuse the same sheet and views.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public TextView        titleView;
    public ImageView       closeButton;
    public RecyclerView    itemList;

    public TextView        leftButton;
    public TextView        rightButton;

    public SaveCardCallback          listener;


    public SaveCardDialog(Activity activity, SaveCardInfo data) {
        this.activity = activity;
        this.cardInfo = data;
    }

    public void setListener(SaveCardCallback listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
            dialog.setContentView(R.layout.ultron_save_card_changed_layout);

            titleView = dialog.findViewById(R.id.tv_title);
            closeButton = dialog.findViewById(R.id.iv_close);
            itemList = dialog.findViewById(R.id.rv_content);
            leftButton = dialog.findViewById(R.id.tv_left);
            rightButton = dialog.findViewById(R.id.tv_right);

            // The view holding the root layout gets the tips background drawable; nothing changes
            // when the root is missing or its parent is not a ViewGroup.
            View rootView = dialog.findViewById(R.id.ll_save_card_root_view);
            if (rootView != null) {
                ViewParent parent = rootView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup parentView = ((ViewGroup) parent);
                    parentView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.gb_pmt_save_card_tips_bg));
                }
            }
            setupViews();
        }
        dialog.show();
    }


    /**
     * Must run after show has found the views. With no card info it returns before attaching the
     * adapter, setting any text or wiring any listener, so none of the buttons react.
     */
    public final void setupViews() {
        itemList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        SaveCardAdapter adapter = new SaveCardAdapter(activity);
        if (cardInfo == null) {
            adapter.setItems(null);
            return;
        }
        adapter.setItems(cardInfo.items);
        itemList.setAdapter(adapter);

        titleView.setText(cardInfo.title);

        closeButton.setOnClickListener(closeClickListener);

        leftButton.setText(cardInfo.noButton);
        leftButton.setOnClickListener(noClickListener);

        rightButton.setText(cardInfo.saveButton);
        rightButton.setOnClickListener(saveClickListener);


        // Back key and outside touch cancel the sheet, and every cancel, including those from the
        // close icon and right button, runs the listener below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel2();
                }
            }
        });
    }


    /**
     * Shows SaveCardInfoItem rows; setItems copies into its own list, so later changes to the
     * caller's list are not seen.
     */
    public static class SaveCardAdapter extends RecyclerView.Adapter<SaveCardItemHolder> {

        public List<SaveCardInfoItem> items = new ArrayList<>();


        public SaveCardAdapter(Activity activity) {

        }

        @Override
        public void onBindViewHolder(SaveCardItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public SaveCardItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SaveCardItemHolder(parent);
        }


        public void setItems(List<SaveCardInfoItem> items) {
            this.items.clear();
            // A null or empty list leaves no rows, and the refresh still runs.
            if (items != null && !items.isEmpty()) {
                this.items.addAll(items);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    public static class SaveCardItemHolder extends RecyclerView.ViewHolder {

        public TUrlImageView iconView;
        public TextView      titleView;
        public TextView      contentView;

        public SaveCardInfoItem item;

        /**
         * Inflates the row with the parent for layout params but without attaching, since the
         * RecyclerView adds the row itself.
         */
        public SaveCardItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ultron_save_card_changed_item, parent,
                    false));
            iconView = (TUrlImageView) itemView.findViewById(R.id.riv_image);
            titleView = itemView.findViewById(R.id.tv_item_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }


        public void bind(SaveCardInfoItem item) {

            this.item = item;
            // A null item clears all three views, so a reused row shows nothing from its previous
            // item.
            if (item == null) {
                iconView.setImageDrawable(null);
                titleView.setText(null);
                contentView.setText(null);
            } else {
                iconView.setImageUrl(item.icon);
                titleView.setText(this.item.title);
                contentView.setText(this.item.content);
            }
        }

    }


    /**
     * 点击右上角的close按钮
     */
    public View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // cancel rather than dismiss, so the cancel listener fires and reports onCancel2.
            dialog.cancel();
        }
    };

    public View.OnClickListener noClickListener = new View.OnClickListener() {

        /** 点击的时候dismiss掉 */
        @Override
        public void onClick(View v) {
            // dismiss does not fire the cancel listener, so this path reports only onConfirm.
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    };

    public View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Like the close icon, the right button cancels, so the tap reaches the callback as
            // onCancel2.
            dialog.cancel();
        }
    };


}
