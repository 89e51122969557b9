/*
 * Draws text in a custom typeface, looked up through FontTypefaces by font name and style. The
 * constructors that take attributes first call readAttributes, which fills fontName and fontStyle
 * from the FontTextView styleable and recycles the TypedArray. Only then do they set the typeface,
 * because the lookup reads those two fields.
 */
package com.zalnotra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import shared.ui.core.font.FontTypefaces;
import shared.ui.core.res.FontStyleableIds;

/**
 * TextView that supports a custom font set through XML attributes.
 */
public class FontTextView extends AppCompatTextView {

  public String fontName;
  public int fontStyle;

  public FontTextView(Context context) {
    super(context);
    // Without attributes, the lookup gets fontStyle 0 and a null fontName.
    setTypeface(FontTypefaces.getTypeface(getContext(), fontStyle, fontName));
  }

  public final void readAttributes(AttributeSet attributeSet) {
    TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, FontStyleableIds.FontTextView);
    if (attributes != null) {
      fontName = attributes
          .getString(FontStyleableIds.FontTextView_fontTextName);
      fontStyle = attributes
          .getInt(FontStyleableIds.FontTextView_fontTextStyle, 0);
      attributes.recycle();
    }
  }

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
    // Skipped in layout editor preview, where no typeface lookup is done.
    if (!isInEditMode()) {
      setTypeface(FontTypefaces.getTypeface(getContext(), fontStyle, fontName));
    }
  }

  public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
    setTypeface(FontTypefaces.getTypeface(getContext(), fontStyle, fontName));
  }
}
