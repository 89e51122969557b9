/*
 * Inflates the hint layout and shows the presenter's styled text in its TextView. createView must
 * run before setHintText, since createView sets both fields.
 */
package app.search.hint;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class HintViewImpl extends BaseView2<ViewGroup, HintPresenter> implements HintView {

    public ViewGroup rootView;
    public TextView hintText;
    @Override
    public void setHintText(SpannableString spannableString) {
        hintText.setText(spannableString);
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup root) {
        // Inflated without attaching to root; the view is returned to the caller instead.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.las_srp_hint, root, false);
        hintText = (TextView) rootView.findViewById(R.id.text);
        hintText.setClickable(true);
        // LinkMovementMethod routes touches to the ClickableSpan objects in the text, so keyword
        // taps reach the presenter.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

}
