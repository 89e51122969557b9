/*
 * Base dialog that builds its content during construction: initDialog clears the window background
 * and asks createContentView for a view, and the final setContentView overloads all route through
 * the two-argument one, which calls bindViews and then bindData with the stored data.
 */
package payment.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class BaseDialog<T> extends Dialog {

    public T data;

    public BaseDialog(Context context, T data) {
        this(context, 0, data);
        this.data = data;
        initDialog();
    }

    /**
     * Data is stored before initDialog so bindData receives it; bindViews and bindData run here,
     * before subclass field initializers, so fields they set keep their values only if those
     * fields have no initializer.
     */
    public BaseDialog(Context context, int themeResId, T data) {
        super(context, themeResId);

        this.data = data;
        initDialog();

    }

    public final void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        View view = createContentView();
        if (view != null) {
            setContentView(view);
        }
    }


    /**
     * Subclasses override this; the base body throws a NullPointerException.
     */
    public View createContentView() {
        throw null;
    }


    public void bindViews(View view) {

    }

    public void bindData(T data) {

    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        bindViews(view);
        bindData(data);
    }

    @Override
    public final void setContentView(View view) {
        setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void setContentView(int layoutResID) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        setContentView(view);
    }

}
