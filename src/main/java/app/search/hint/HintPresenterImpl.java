/*
 * Renders a HintBean as clickable text. showHint asks buildHintText to replace numbered
 * placeholders in the tips with keyword texts, then colors and links each keyword, and pushes the
 * result and an optional background to the view. Tapping a keyword reaches searchByItem through
 * handleItemClick. searchByItem pulls the "q" query parameter from the item's url and posts it on
 * the widget as a StringMapHolder event.
 */
package app.search.hint;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zalnotra.android.search.srp.hint.HintBean;

import com.taobao.android.searchbaseframe.util.UrlUtil;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import app.search.result.StringMapHolder;
import app.search.util2.SearchUtils;

import java.util.HashMap;

public class HintPresenterImpl extends BasePresenter2<HintView, HintWidget> implements HintPresenter {

    @Override
    public void init() {
        // Registers this presenter on the widget's event bus.
        getWidget().subscribeEvent(this);
    }

    @Override
    public void destroy() {

    }


    public final void searchByItem(HintBean.Item item) {
        try {
            // The item url holds only a path and query, so a fixed host is prefixed to make it
            // parseable as a full URL.
            String q = UrlUtil.getParamValue("http://www.shop.example"+item.url, "q");
            HashMap<String, String> param = new HashMap<>();
            param.put("q", q);
            getWidget().postEvent(new StringMapHolder(param));
        } catch (Exception e) {
            getCore().getLog().error("LasSrpHintPresenter", "click", e);
        }

    }

    /**
     * Records each keyword's start and length on its Item, so the second loop can place spans
     * after the text is final.
     */
    public final SpannableString buildHintText(String tips, HintBean bean) {
        // Without keywords the tips are shown unstyled.
        if (bean.keywords ==null) {
            return new SpannableString(tips);
        }
        int count = 0;
        StringBuilder stringBuilder = new StringBuilder(tips);
        // replace the placeholders {$0}, {$1}, ... with the keyword texts
        for (HintBean.Item item : bean.keywords) {
            String holder = "{$" + (count ++) + "}";
            int len = item.text.length();
            // The search runs in the partly replaced builder, so earlier keywords already count
            // toward the index; "Did you mean {$0}?" with text "shoes" gives start 13 and len 5.
            int start = stringBuilder.indexOf(holder);
            item.start = start;
            item.len = len;
            // A missing placeholder leaves start at -1, and the span loop below skips that item.
            if (start == -1) {
                continue;
            }
            stringBuilder.replace(start, start + holder.length(), item.text);
        }

        // Default keyword color, replaced only when keywordColor passes SearchUtils.isColorString.
        int color = 0xff009fba;
        if (SearchUtils.isColorString(bean.keywordColor)) {
            color = Color.parseColor(bean.keywordColor);
        }

        final SpannableString spannableString = new SpannableString(stringBuilder.toString());
        for (final HintBean.Item item: bean.keywords) {
            int start = item.start;
            if (start == -1) {
                continue;
            }
            int len = item.len;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    handleItemClick(HintPresenterImpl.this, item);
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    // Removes the underline while the span stays clickable.
                    textPaint.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, start, (start + len), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), start, (start + len), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void showHint(HintBean bean) {
        SpannableString spannableString = buildHintText(bean.tips, bean);
        getIView().setHintText(spannableString);
        // The background changes only for a valid color string; otherwise the layout's own
        // background stays.
        if (SearchUtils.isColorString(bean.bgColor)) {
            getIView().getView().setBackgroundColor(Color.parseColor(bean.bgColor));
        }
    }

    public static void handleItemClick(HintPresenterImpl presenter, HintBean.Item item) {
        presenter.searchByItem(item);
    }

}
