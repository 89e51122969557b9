/*
 * View contract for the hint widget; setHintText takes the already styled, clickable hint text.
 */
package app.search.hint;

import android.text.SpannableString;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface HintView extends ViewContract<ViewGroup, HintPresenter> {

    void setHintText(SpannableString spannableString);
}
