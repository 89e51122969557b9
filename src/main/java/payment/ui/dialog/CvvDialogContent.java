/*
 * One-button dialog whose body shows a CVV icon and tip text, both given as resource ids in its
 * data.
 */
package payment.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.global.payment.ui.pojo.CvvInfoPojo;
import com.taobao.tmoversea.android.R;

public class CvvDialogContent extends OneButtonDialog<CvvInfoPojo> {

    public CvvDialogContent(Context context, CvvInfoPojo data) {
        super(context, data);
    }


    /**
     * Assigned in bindViews during the super constructor; having no initializer keeps those values
     * afterwards.
     */
    public ImageView iconView;
    public TextView  contentView;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        iconView = view.findViewById(R.id.iv_cvv);
        contentView = view.findViewById(R.id.tv_content);
    }

    @Override
    public View createBodyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.payment_dialog_cvv_content, null);
    }

    @Override
    public void bindData(CvvInfoPojo data) {
        super.bindData(data);
        // The views exist here because the base setContentView runs bindViews before bindData.
        iconView.setImageResource(data.getIconResId());
        contentView.setText(data.getTipResId());
    }


}
