/*
 * Lays out a list of styled segments in a wrapping flow. Each icon segment becomes an image view
 * sized from its URL, and each text segment is split on spaces into one TextView per word, so
 * lines can break between words. lineHeight carries the height of the most recent text between
 * segments and across calls, and icons are drawn at 80 percent of it.
 */
package com.alibaba.global.halo.trade.widget.richtext;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.trade.kit.ui.common.widget.FlowLayout;
import com.taobao.tmoversea.android.R;
import app.color.DensityUtils;
import app.color.SafeParser;

import com.alibaba.global.halo.trade.entity.StyleableText;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import androidx.core.content.ContextCompat;

import java.util.List;

public class StyleableContentView extends FlowLayout {

    public StyleableContentView(Context context) {
        super(context);
    }

    public StyleableContentView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public StyleableContentView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Zero until first needed, then updated by every word added. An icon therefore takes its
     * height from the text before it, or from a 12dp default when it comes first.
     */
    public int lineHeight = 0;

    /**
     * 每个icon和每个以空格分隔的文字片段各自作为一个子View添加
     * @param texts
     */
    public void setContents(List<StyleableText> texts){
        // Clears earlier content so repeated calls replace rather than append; lineHeight is not
        // reset.
        this.removeAllViews();
        setVerticalGap(DensityUtils.dp2px(getContext(), 4f));

        for (int i=0; i<texts.size(); i++){
            StyleableText text = texts.get(i);
            if (!TextUtils.isEmpty(text.icon)){
                TUrlImageView iconView = new TUrlImageView(getContext());
                String icon = text.icon;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (lineHeight == 0){
                    Paint p = new Paint();
                    p.setTextSize(DensityUtils.dp2px(getContext(), 12f));
                    // ascent is negative, so minus ascent plus descent is the full text height.
                    int offsetYCenterAlignBottom = (int) (-p.ascent()+p.descent());
                    lineHeight = offsetYCenterAlignBottom;
                }
                int iconHeight = (int) (lineHeight * 0.8f);
                try {
                    // Icon URLs are expected to end in -width-height.extension; for example,
                    // name-40-20.png with lineHeight 20 gives an icon height of 16 and a width of
                    // 40*16/20 = 32.
                    int lastIndexOfDot = icon.lastIndexOf(".");
                    int lastIndexOfLeft = icon.lastIndexOf('-');
                    //h
                    String height = icon.substring(lastIndexOfLeft + 1, lastIndexOfDot);
                    //w
                    String subSeg = icon.substring(0, lastIndexOfLeft);
                    String widthStr = icon.substring(subSeg.lastIndexOf('-') + 1, lastIndexOfLeft);
                    // Multiplying before dividing keeps integer division from truncating the ratio
                    // first.
                    params.width = Integer.parseInt(widthStr) * iconHeight / Integer.parseInt(height);
                    params.height = iconHeight;
                }catch (Exception e){
                    params.width = iconHeight;
                    params.height = iconHeight;
                    e.printStackTrace();
                }
                iconView.setLayoutParams(params);
                iconView.setPadding(DensityUtils.dp2px(getContext(), 1.5f), DensityUtils.dp2px(getContext(), 1.2f), DensityUtils.dp2px(getContext(), 1.5f), 0);
                iconView.setImageUrl(text.icon);
                addView(iconView);
            }else{
                // Non-positive sizes fall back to 12sp.
                int textSize = text.textSize;
                if (textSize <= 0)
                    textSize = 12;
                int color = SafeParser.parseColor(text.color, ContextCompat.getColor(getContext(), R.color.halo_trade_txt_black));

                // Splitting on single spaces yields empty pieces for repeated spaces, which the
                // check below drops.
                for (String textSection : text.text.split(" ")) {
                    if (!TextUtils.isEmpty(textSection)) {
                        // Removes any whitespace left inside the piece, such as tabs or line
                        // breaks.
                        textSection = textSection.replaceAll("\\s*|\t|\r|\n", "");
                        TextView textView = new TextView(getContext());
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        //左右padding为1.2f
                        textView.setPadding(DensityUtils.dp2px(getContext(), 1.2f), 0, DensityUtils.dp2px(getContext(), 1.2f), 0);
                        textView.setText(textSection);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        textView.setTextColor(color);
                        if (text.bold){
                            textView.getPaint().setFakeBoldText(true);
                        }
                        // Measured after the size and bold style are applied, so the stored height
                        // matches this word's style.
                        int offsetYCenterAlignBottom = (int) (-textView.getPaint().ascent()+textView.getPaint().descent());
                        lineHeight = offsetYCenterAlignBottom;
                        addView(textView);
                    }
                }

            }
        }
        
    }
}
