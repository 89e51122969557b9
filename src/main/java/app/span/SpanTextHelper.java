/*
 * Appends one "label:value" line to a SpannableStringBuilder and styles each part, using the given
 * span or a default colour: light gray for the label, and gray for the value, or red when the
 * value is null and shown as "Null".
 */
package app.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class SpanTextHelper {

    public static void appendLabeledSpans(SpannableStringBuilder builder, String labelText,
                                          String valueText, Object labelSpan, Object valueSpan) {
        int labelStart = builder.length();
        builder.append(labelText).append(':');

        // The label span also covers the colon. Android moves a span object that is already
        // attached, so reusing one span object across calls restyles only the latest text.
        builder.setSpan(
                labelSpan != null ? labelSpan : new ForegroundColorSpan(Color.LTGRAY),
                labelStart,
                builder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        int valueStart = builder.length();
        builder.append(valueText != null ? valueText : "Null").append('\n');

        int defaultColor = (valueText == null) ? Color.RED : Color.GRAY;
        // The value span covers the trailing newline as well.
        builder.setSpan(
                valueSpan != null ? valueSpan : new ForegroundColorSpan(defaultColor),
                valueStart,
                builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }
}
