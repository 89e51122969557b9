/*
 * One-button dialog showing a content text from its data and a done-button label that falls back
 * to a stock string.
 */
package payment.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.global.payment.ui.pojo.GeneralDialogPojo;
import com.taobao.tmoversea.android.R;

public class GeneralDialog extends OneButtonDialog<GeneralDialogPojo> {


    public GeneralDialog(Context context, GeneralDialogPojo data) {
        super(context, data);
    }


    public TextView contentView;


    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        contentView = view.findViewById(R.id.tv_content);

    }

    @Override
    public View createBodyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.payment_dialog_general_content, null);
    }

    @Override
    public void bindData(GeneralDialogPojo data) {
        super.bindData(data);
        contentView.setText(data.getContent());
        String doneText = data.getDone();

        // A null or empty done label falls back to the payment_cashier_tip_got_it string resource.
        if (TextUtils.isEmpty(doneText)) {
            doneText = getContext().getResources().getString(R.string.payment_cashier_tip_got_it);
        }

        // doneButton is set by OneButtonDialog.bindViews, which the base setContentView runs
        // before bindData.
        doneButton.setText(doneText);
    }
}
