/*
 * Abstract binding base that holds four text views and a DeliveryInfo model. getViewModel returns
 * mViewModel as last stored, and it is null until something sets it.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import g.c.h.c.page.delivery.DeliveryInfo;

public abstract class TextFieldsBaseBinding extends ViewDataBinding {

    protected DeliveryInfo mViewModel;
    public final AppCompatTextView mFirstText;
    public final AppCompatTextView mSecondText;
    public final AppCompatTextView mThirdText;
    public final AppCompatTextView mFourthText;

    /**
     * The four text views are stored in the order given, as first to fourth.
     */
    public TextFieldsBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView mFirstText, AppCompatTextView mSecondText, AppCompatTextView mThirdText, AppCompatTextView mFourthText, Guideline mDivider) {
        super(bindingComponent, root, localFieldCount);
        this.mFirstText = mFirstText;
        this.mSecondText = mSecondText;
        this.mThirdText = mThirdText;
        this.mFourthText = mFourthText;
    }

    public abstract void setViewModel(DeliveryInfo mViewModel);

    public DeliveryInfo getViewModel() {
        return mViewModel;
    }
}
