/*
 * A single-line tag chip built on AppCompatTextView, styled once in construction from app
 * resources: horizontal padding, centered text, a fixed height, a background drawable and 12sp
 * text. applyColors can later override the colors from color strings, and a string value is stored
 * as a view tag under a dedicated id.
 */
package search.history.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.taobao.tmoversea.android.R;

public class SearchTagView extends AppCompatTextView {

  public int marginLeft;
  public int marginRight;
  public int textColor;

  public SearchTagView(Context context) {
    this(context, null);
  }

  public SearchTagView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchTagView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Every constructor chains here, so the style is applied however the view is created.
    applyStyle(context);
  }

  public final void applyStyle(Context context) {
    // Left and right use the same dimension, so the padding is symmetric.
    marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.las_tag_margin_horizontal);
    marginRight = context.getResources().getDimensionPixelOffset(R.dimen.las_tag_margin_horizontal);
    textColor = ContextCompat.getColor(context, R.color.las_search_history_tag_text_color);

    // Padding is set to the values read as margins; there is no vertical padding, so the fixed
    // height sets the vertical size.
    this.setPadding(marginLeft, 0, marginRight, 0);
    this.setGravity(Gravity.CENTER);
    this.setHeight(this.getResources().getDimensionPixelOffset(R.dimen.las_tag_height));

    this.setBackground(this.getResources().getDrawable(R.drawable.las_history_tag_item_background));
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    this.setTextColor(textColor);
    this.setMaxLines(1);
    // One line with no ellipsis means text that is too long is cut off with no marker.
    this.setEllipsize(null);
  }

  public void applyColors(String background, String text) {
    // Color.parseColor throws IllegalArgumentException for unparseable strings; null or empty
    // strings are skipped and leave the current style as is.
    if (!TextUtils.isEmpty(background)) setBackgroundColor(Color.parseColor(background));
    if (!TextUtils.isEmpty(text)) setTextColor(Color.parseColor(text));
    // A relayout is requested only when the background changed, not for a text color alone.
    if (!TextUtils.isEmpty(background)) requestLayout();
  }

  public String getTagTextValue() {
    // The cast assumes only setTagTextValue wrote this tag; it returns null if nothing was set.
    return (String) getTag(R.id.las_tag_id);
  }

  public void setTagTextValue(String tagTextValue) {
    setTag(R.id.las_tag_id, tagTextValue);
  }

}
