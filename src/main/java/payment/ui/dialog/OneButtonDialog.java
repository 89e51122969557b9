/*
 * Frame dialog whose footer is a single done button that dismisses by default; subclasses supply
 * the body.
 */
package payment.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class OneButtonDialog<T> extends FrameDialog<T> {

    public TextView doneButton;

    public OneButtonDialog(Context context, T data) {
        super(context, data);
    }

    @Override
    public void bindData(T data) {
        super.bindData(data);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // super.bindViews has already added the footer, so the done button can be found here.
        doneButton = (TextView) view.findViewById(R.id.tv_done);


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClicked(v);
            }
        });
    }


    @Override
    public View createFooterView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.payment_dialog_one_btn_footer, null);
    }


    /**
     * Overridable; the default closes the dialog without firing a cancel callback.
     */
    public void onDoneClicked(View v) {
        dismiss();
    }


}
