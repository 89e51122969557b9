/*
 * This flow layout renders a list of styled items. An item with an icon becomes an image;
 * otherwise its text is split into one TextView per word, so the flow layout can wrap between
 * words. Icon sizes come from a cached line height. That height starts from a 12dp paint and is
 * overwritten by each text view added, so an icon is scaled to the text that came before it in the
 * same call.
 */
package com.alibaba.android.halo.global.trade.common.widget.richtext;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.halo.global.trade.common.entity.StyleableText;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.color.SafeParser;
import app.color.DensityUtils;
import app.core.trade.kit.ui.common.widget.FlowLayout;

import java.util.List;

public class StyleableContentView extends FlowLayout {

    public StyleableContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A value of 0 means the height has not been measured yet. setContents replaces it with the
     * ascent plus descent of the last word's paint.
     */
    public int lineHeight = 0;

    /**
     * This computes the height lazily from a 12dp paint, using ascent (negative) and descent, then
     * caches it.
     */
    public final int getLineHeight() {
        if (lineHeight == 0) {
            Paint paint = new Paint();
            paint.setTextSize(DensityUtils.dp2px(getContext(), 12));
            lineHeight = (int)(-paint.ascent() + paint.descent());
        }
        return lineHeight;
    }

    // Icon URLs carry their width and ratio as the last two "-" separated parts before the suffix.
    public final ViewGroup.LayoutParams parseIconLayoutParams(String url) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Icons are scaled to 80% of the line height. With a line height of 20 this gives 16.
        int defaultLineHeight = (int) (getLineHeight() * 0.8f);
        try {
            // For "a-30-10.png" the ratio is "10" and the width is "30". The icon is 16*30/10 = 48
            // wide and 16 high, using integer division.
            int suffixStart = url.lastIndexOf(".");
            int ratioEnd = url.lastIndexOf("-");
            int bowStart = url.substring(0,ratioEnd).lastIndexOf("-");
            String ratioStr = url.substring(ratioEnd + 1,suffixStart);
            String widthStr = url.substring(bowStart + 1,ratioEnd);
            params.width = defaultLineHeight * Integer.parseInt(widthStr) / Integer.parseInt(ratioStr);
            params.height = defaultLineHeight;
        } catch (Exception e) {
            params.width = defaultLineHeight;
            params.height = defaultLineHeight;
            e.printStackTrace();
        }
        return params;
    }

    public void setContents(List<StyleableText> contents) {
        // Old views are removed first, so a null or empty list leaves the view blank.
        removeAllViews();

        if (contents == null || contents.isEmpty()) {
            return;
        }

        setVerticalGap(DensityUtils.dp2px(getContext(),4));

        for (int i = 0; i < contents.size(); i++) {
            StyleableText content = contents.get(i);
            if (!TextUtils.isEmpty(content.icon)) {
                TUrlImageView imageView = new TUrlImageView(getContext());
                imageView.setLayoutParams(parseIconLayoutParams(content.icon));
                imageView.setPadding(DensityUtils.dp2px(getContext(), 1.5f), DensityUtils.dp2px(getContext(), 1.2f), DensityUtils.dp2px(getContext(), 1.5f), 0);
                imageView.setImageUrl(content.icon);
                addView(imageView);
            } else {
                // A textSize of 0 or less falls back to 12dip. The color falls back to the black
                // trade text color if it cannot be parsed.
                int textSize = content.textSize > 0 ? content.textSize : 12;
                int textColor = SafeParser.parseColor(content.color, ContextCompat.getColor(getContext(), R.color.halo_trade_txt_black));                String[] words = content.text.split(" ");
                for (String word : words) {
                    // Consecutive spaces produce empty pieces, which are skipped.
                    if (TextUtils.isEmpty(word)) {
                        continue;
                    }
                    // Any whitespace left inside a word, such as tabs or newlines, is removed
                    // before display.
                    word = word.replaceAll("\\s*|\t|\r|\n", "");
                    TextView textView = new TextView(getContext());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                    textView.setPadding(DensityUtils.dp2px(getContext(), 1.2f), 0, DensityUtils.dp2px(getContext(), 1.2f), 0);
                    textView.setText(word);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    textView.setTextColor(textColor);
                    if (content.bold) {
                        textView.getPaint().setFakeBoldText(true);
                    }
                    // This updates the cached height so that later icons in this call match this
                    // text's size.
                    lineHeight = (int)(-textView.getPaint().ascent() + textView.getPaint().descent());
                    addView(textView);
                }
            }
        }
    }

}
