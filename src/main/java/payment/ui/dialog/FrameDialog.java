/*
 * Dialog whose content is a fixed frame of header, body and footer sections plus a close button;
 * bindViews fills each section from a create hook and wires the close button, so subclasses choose
 * a section's view by overriding its hook.
 */
package payment.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.tmoversea.android.R;

public class FrameDialog<T> extends BaseDialog<T> {


    public LinearLayout headerLayout;
    public LinearLayout bodyLayout;
    public LinearLayout footerLayout;

    public ImageView closeButton;


    public FrameDialog(Context context, T data) {
        super(context, data);
    }

    @Override
    public void bindData(T data) {
        super.bindData(data);
    }

    /**
     * Final, so every subclass uses the same frame layout and varies only the three hooks.
     */
    @Override
    public final View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.payment_dialog_frame_dialog, null);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        headerLayout = (LinearLayout) view.findViewById(R.id.ll_header);
        bodyLayout = (LinearLayout) view.findViewById(R.id.ll_body);
        footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);

        // Sections are emptied before filling, so a repeated bindViews call does not stack
        // duplicate views.
        headerLayout.removeAllViews();
        bodyLayout.removeAllViews();
        footerLayout.removeAllViews();

        // A hook returning null leaves its section empty; the header hook returns null by default.
        View header = createHeaderView();
        if (header != null) {
            headerLayout.addView(header);
        }

        View body = createBodyView();
        if (body != null) {
            bodyLayout.addView(body);
        }

        View footer = createFooterView();
        if (footer != null) {
            footerLayout.addView(footer);
        }

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });
    }

    public void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * create view of header
     */
    public View createHeaderView() {
        return null;
    }


    /**
     * create view of body
     */
    public View createBodyView() {
        // A subclass that is constructed must override this, since bindViews calls it during
        // construction and the base body throws a NullPointerException.
        throw null;
    }


    /**
     * create view of footer
     */
    public View createFooterView() {
        throw null;
    }


}
