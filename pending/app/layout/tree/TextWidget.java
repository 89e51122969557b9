/*
 * Models a text label node that measures without a view of its own. Each thread keeps one
 * FlaggedPaint text view and one LayoutSpec in thread-local caches. onMeasure styles that shared
 * view with this node's attributes, sets layout params on it through the parent, and copies its
 * measured size. applyToView later writes the same attributes onto the ExtendedTextView from
 * createView. Keyed setters fill the fields, and getIntAttribute and getStringAttribute report
 * their values for the node's keys. Every measuring node on a thread overwrites the shared view
 * and spec, so their state only holds for the duration of one onMeasure call.
 */
package app.layout.tree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pipeline.AppContext;
import app.ui.layout.pipeline.spec.LayoutSpec;
import app.ui.layout.pipeline.tree.util.DimensionUtils;
import app.ui.layout.pipeline.tree.util.FontUtils;
import app.ui.layout.pipeline.widget.ExtendedTextView;
import app.ui.layout.pipeline.widget.FlaggedPaint;

import java.util.HashMap;

public class TextWidget extends LayoutNode {
    /**
     * Pixel size shared by every instance; 0 means it has not been computed yet. defaultLines is
     * what getIntAttribute reports for the max-lines key.
     */
    public static int defaultTextSize;
    public static int defaultLines = 1;
    /**
     * One LayoutSpec per thread, reused by every TextWidget built on that thread for width,
     * height, weight and the resolved typeface.
     */
    public static ThreadLocal<LayoutSpec> styleCache = new ThreadLocal<>();
    /**
     * Per-thread paints keyed by class, where this class stores only under TextWidget.class.
     * resetCache replaces the whole ThreadLocal, so every thread builds a new paint at its next
     * construction.
     */
    public static ThreadLocal<HashMap<Class, FlaggedPaint>> paintCache = new ThreadLocal<>();
    /**
     * Flags of a freshly created paint. applyPaintFlags restores them when a node asks for
     * paintFlags 0.
     */
    public static int defaultPaintFlags = 0;

    /**
     * A bit set built from Typeface.BOLD (1) and ITALIC (2), read by applyFontStyle as 0 to 3.
     * applyToView skips the value -1.
     */
    public int fontStyleFlags;
    public int gravityMode;
    public int maxLines;
    /**
     * -1 means unset: applyToView skips it, while applyTextProperties treats it as 0. 0 means no
     * ellipsis, 1 start, 2 middle, 3 end.
     */
    public int ellipsizeMode;
    /**
     * Pixels, where -1 means unset and applyToView skips it.
     */
    public int maxWidth;
    public CharSequence text = "";
    public int textColor = 0xff000000;
    public float textSize;
    /**
     * Holds the Paint flag bits from setIntProperty; 0 makes applyPaintFlags use
     * defaultPaintFlags.
     */
    public int paintFlags;

    public static class TextWidgetFactory implements WidgetFactory {
        @Override
        public LayoutNode create(Object flags) {
            return new TextWidget();
        }
    }

    public static void resetCache() {
        // After this, the next constructor on any thread builds a new paint and computes
        // defaultTextSize again. styleCache is kept.
        paintCache = new ThreadLocal<>();
        defaultTextSize = 0;
    }

    /**
     * This thread's shared measuring view, which this node borrows rather than owns. paintParams
     * is the matching shared spec.
     */
    public FlaggedPaint paint;
    public LayoutSpec paintParams;

    public TextWidget() {
        if (defaultTextSize == 0 && AppContext.getContext() != null) {
            defaultTextSize = DimensionUtils.spToPx(AppContext.getContext(), 12.0F);
        }

        // Gets or creates this thread's paint map and its single TextWidget paint.
        HashMap<Class, FlaggedPaint> paints = paintCache.get();
        if (paints == null) {
            paints = new HashMap<>();
            paintCache.set(paints);
        }
        paint = paints.get(TextWidget.class);
        if (paint == null) {
            paint = new FlaggedPaint(AppContext.getContext());
            // Whenever any thread creates its first paint, it overwrites this shared value.
            defaultPaintFlags = paint.getPaintFlags();
            paints.put(TextWidget.class, paint);
        }

        paintParams = styleCache.get();
        if (paintParams == null) {
            paintParams = new LayoutSpec();
            styleCache.set(paintParams);
        }

        textSize = defaultTextSize;
        fontStyleFlags = 0;
        // Starts with ellipsis and max width unset, one line, and normal style.
        ellipsizeMode = -1;
        gravityMode = 0;
        maxLines = 1;
        maxWidth = -1;

    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    @Override
    @SuppressLint("WrongCall")
    public void onMeasure(int wms, int hms) {
        int widthMode = View.MeasureSpec.getMode(wms);
        int heightMode = View.MeasureSpec.getMode(hms);
        // When both sides are exact, neither the shared view nor styling is needed.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            // both sides fixed, the shared text view is not needed
            setMeasuredDimension(wms, hms);
            return;
        }

        // The shared view still holds whatever the previous node set, so it has to get all of this
        // node's attributes and layout params before measuring.
        applyTextStyle(paint);
        paint.onMeasure(wms, hms);

        // Empty or null text with a wrap-content height measures 0 high, while the width still
        // comes from the shared view.
        if (TextUtils.isEmpty(text) && layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(paint.getMeasuredWidthAndState(), 0);
        } else {

            setMeasuredDimension(paint.getMeasuredWidthAndState(),
                    paint.getMeasuredHeightAndState());
        }
    }

    @Override
    public View createView(Context context) {
        return new ExtendedTextView(context);
    }

    @Override
    public void applyToView(Context context, View view) {
        if (view != null && view instanceof TextView) {
            TextView text0 = (TextView) view;
            // Optional attributes are skipped when they hold their unset -1 values. Paint flags
            // are always applied.
            applyText(text0, text);
            text0.setTextColor(getColorProperty("textColor", 0, textColor));
            text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (fontStyleFlags != -1) {
                applyFontStyle(text0, fontStyleFlags);
            }
            applyMaxLines(text0, maxLines);
            applyGravity(text0, gravityMode);
            if (ellipsizeMode != -1) {
                applyEllipsize(text0, ellipsizeMode);
            }

            if (maxWidth != -1) {
                applyMaxWidth(text0, maxWidth);
            }
            applyPaintFlags(text0, paintFlags);
        }
    }

    public void applyTextStyle(TextView view) {
        // Unlike applyToView, applyTextProperties sets every attribute, because the shared view
        // must drop values left behind by the previous node.
        applyTextProperties(view);

        paintParams.width = layoutWidth;
        paintParams.height = layoutHeight;
        paintParams.weight = layoutWeight;
        // The typeface is resolved only when fontId differs from the font last resolved into this
        // thread's spec, so consecutive nodes with one font skip the lookup.
        if (fontId != paintParams.fontKey) {
            paintParams.typeface = FontUtils.resolveTypeface(resolveFont(fontId, getLayoutDirection()));
            paintParams.fontKey = fontId;
        }

        // The parent must be a RepeatNode or this cast throws. The first use creates layout
        // params; after that the view's existing params are passed to applyLayoutParams.
        RepeatNode parent = (RepeatNode)this.parent;
        ViewGroup.LayoutParams lParams = view.getLayoutParams();
        if (lParams == null) {
            view.setLayoutParams(parent.createLayoutParams(paintParams));
        } else {
            view.setLayoutParams(parent.applyLayoutParams(paintParams, lParams));
        }
    }

    public void applyTextProperties(TextView view) {
        applyText(view, text);
        // Both values are pixels, so an unchanged size is not set again.
        if (view.getTextSize() != this.textSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }
        applyFontStyle(view, this.fontStyleFlags);
        applyMaxLines(view, this.maxLines);
        applyEllipsize(view, this.ellipsizeMode == -1 ? 0 : this.ellipsizeMode);
        applyMaxWidth(view, this.maxWidth);
        applyPaintFlags(view, this.paintFlags);
    }

    @Override
    public void applyAccessibility(View view) {
        // Below API 16 only the content description is cleared. From API 16, a null description
        // leaves the view's own one in place. Importance 1 or -1 gives YES and makes the view
        // focusable, 2 hides the view and its descendants, 3 leaves importance as it is, and any
        // other value gives NO.
        if (Build.VERSION.SDK_INT >= 16) {
            if (this.contentDescription != null) {
                view.setContentDescription(this.contentDescription);
            }

            if (this.importantForAccessibility == 3) {
                // leave the view's accessibility importance untouched
                return;
            } else if (this.importantForAccessibility == 1 ||
                    this.importantForAccessibility == -1) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                view.setFocusable(true);
                return;
            } else if (this.importantForAccessibility == 2) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                return;
            } else {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            view.setContentDescription("");
        }
    }

    public void applyPaintFlags(TextView view, int paintFlags) {
        // A requested 0 becomes defaultPaintFlags, so a view decorated by an earlier node returns
        // to plain flags. Example: a view left underlined has flags that differ from 0, so its
        // paint gets the default flags.
        if (paintFlags != view.getPaintFlags()) {
            if (paintFlags == 0) {
                paintFlags = defaultPaintFlags;
            }
            view.getPaint().setFlags(paintFlags);
        }
    }

    public void applyEllipsize(TextView view, int ellipsizeMode) {
        // Values outside 0 to 3, including -1, leave the view's ellipsis unchanged.
        switch (ellipsizeMode) {
            case 0:
                view.setEllipsize(null);
                break;
            case 1:
                view.setEllipsize(TextUtils.TruncateAt.START);
                break;
            case 2:
                view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            case 3:
                view.setEllipsize(TextUtils.TruncateAt.END);
                break;
            default:
                break;
        }
    }


    public void applyText(TextView view, CharSequence text) {
        // Both null and empty text become "".
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            view.setText(text);
        }
    }


    public void applyGravity(TextView view, int mode) {
        // In right-to-left layouts modes 0 and 2 swap sides. Example: mode 0 aligns right under
        // RTL and left otherwise, while mode 1 centers in both.
        if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            switch (mode) {
                case 0:
                    view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    break;
                case 1:
                    view.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                default:
                    view.setGravity(Gravity.CENTER_VERTICAL);
                    break;
            }

        } else {
            switch (mode) {
                case 0:
                    view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 1:
                    view.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    break;
                default:
                    view.setGravity(Gravity.CENTER_VERTICAL);
                    break;
            }
        }
    }



    public void applyFontStyle(TextView view, int fontStyleCode) {
        // Maps the bit set built by setIntProperty. Example: bold on gives 1, and italic on next
        // gives 3, which selects BOLD_ITALIC. Any other value keeps the current typeface.
        switch (fontStyleCode) {
            case 0:
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                view.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                break;
            case 3:
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                break;
            default:
                break;
        }
    }

    public void applyMaxLines(TextView view, int maxLines) {
        // Zero or negative means no line limit.
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        } else {
            view.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void applyMaxWidth(TextView view, int maxWidth) {
        // Zero or negative means no width limit.
        if (maxWidth > 0) {
            view.setMaxWidth(maxWidth);
        } else {
            view.setMaxWidth(Integer.MAX_VALUE);
        }
    }


    @Override
    public void copyFrom(LayoutNode copy, boolean attrOnly) {
        // attrOnly reaches only the base copy. From a TextWidget source, every style field and the
        // text reference are copied; paint and paintParams stay on this thread's cache.
        super.copyFrom(copy, attrOnly);
        if (!(copy instanceof TextWidget)) {
            return;
        }
        TextWidget from = (TextWidget) copy;
        this.fontStyleFlags = from.fontStyleFlags;
        this.gravityMode = from.gravityMode;
        this.maxLines = from.maxLines;
        this.ellipsizeMode = from.ellipsizeMode;
        this.maxWidth = from.maxWidth;
        this.text = from.text;
        this.textColor = from.textColor;
        this.textSize = from.textSize;
        this.paintFlags = from.paintFlags;
    }

    @Override
    public LayoutNode create(Object flags) {
        return new TextWidget();
    }


    @Override
    public void setIntProperty(long property, int new_value) {
        // Unknown keys go to LayoutNode.
        if (5737767606580872653L == property) {
            textColor = new_value;
        } else if (-1564827143683948874L == property) {
            gravityMode = new_value;
        } else if (4685059187929305417L == property) {
            // A zero or negative value stores Integer.MAX_VALUE rather than -1, so applyToView
            // still applies it as an unlimited line count. The max width key works the same way.
            if (new_value > 0) {
                maxLines = (int) new_value;
            } else {
                maxLines = Integer.MAX_VALUE;
            }
        } else if (4685059378591825230L == property) {
            if (new_value > 0) {
                maxWidth = (int) new_value;
            } else {
                maxWidth = Integer.MAX_VALUE;
            }
        } else if (1650157837879951391L == property) {
            ellipsizeMode = (int) new_value;
        } else if (6751005219504497256L == property) {
            // A zero or negative size falls back to defaultTextSize pixels.
            if (new_value > 0) {
                textSize = (int) new_value;
            } else {
                textSize = defaultTextSize;
            }
        } else if (9423384817756195L == property) {
            // This and the next key each toggle a single bit. Example: clearing bold from 3 leaves
            // 3 & ~1 = 2, which is italic.
            fontStyleFlags = new_value > 0 ? fontStyleFlags | Typeface.BOLD :
                    fontStyleFlags & (~Typeface.BOLD);
        } else if (3527554185889034042L == property) {
            fontStyleFlags = new_value > 0 ? fontStyleFlags | Typeface.ITALIC :
                    fontStyleFlags & (~Typeface.ITALIC);
        } else if (-1740854880214056386L == property) {
            // Strike-through and underline each set their own flag together with ANTI_ALIAS_FLAG.
            // Clearing either one also clears anti-alias, even while the other decoration remains
            // set.
            paintFlags = new_value > 0 ? paintFlags | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG :
                    paintFlags & (~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        } else if (-8089424158689439347L == property) {
            paintFlags = new_value > 0 ? paintFlags | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG :
                    paintFlags & (~(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        } else {
            super.setIntProperty(property, new_value);
        }
    }

    @Override
    public void setDoubleProperty(long property, double new_value) {

    }

    @Override
    public void setStringProperty(long property, String new_value) {
        // The text key, the same one EditTextWidget uses. Other keys go to LayoutNode.
        if (38178040921L == property) {
            text = new_value;
        } else {
            super.setStringProperty(property, new_value);
        }
    }

    @Override
    public int getIntAttribute(long property) {
        // Reports values for keys setIntProperty handles: opaque black for text color,
        // defaultTextSize for size, and defaultLines for max lines.
        if (property == 5737767606580872653L) {
            return 0xff000000;
        } else if (property == 6751005219504497256L) {
            return defaultTextSize;
        } else if (property == 4685059187929305417L) {
            return defaultLines;
        } else {
            return super.getIntAttribute(property);
        }
    }

    @Override
    public String getStringAttribute(long property) {

        // The text key reports an empty string.
        if (property == 38178040921L) {
            return "";
        }

        return super.getStringAttribute(property);
    }

}
