/*
 * Models a single-line text input node of the layout tree and renders it as an Android EditText.
 * Long property keys fill the public fields through setIntProperty and setStringProperty, and
 * copyFrom clones those fields between nodes. createView builds a bare single-line EditText, and
 * applyToView then pushes hint, colors, text, size, gravity, input type and length limit onto it.
 * attachListeners adds a TextWatcher that reports every edit back to this node through
 * notifyPropChanged, and keeps that watcher in a view tag so a later bind replaces it. onMeasure
 * takes only exact sizes from the parent.
 */
package app.layout.tree;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.pipeline.AppContext;
import g.r.f.q.w0.property.TextProp;
import app.ui.layout.pipeline.tree.util.DimensionUtils;
import app.ui.layout.res.TagKeys;

public class EditTextWidget extends LayoutNode implements WidgetFactory {
    /**
     * Opaque black text. The hint color is a mid gray, and setIntProperty can replace both.
     */
    public int textColor = 0xff000000;
    public int gravity = 0;
    public int hintColor = 0xff888888;
    public CharSequence text = "";
    /**
     * Shared by every instance and holds pixels. It stays 0 until a constructor finds an app
     * context.
     */
    public static int defaultTextSize;
    /**
     * Pixels, applied with COMPLEX_UNIT_PX. It starts at defaultTextSize, which is still 0 if no
     * context existed yet.
     */
    public float textSize;
    /**
     * Read by applyInputType: 0 is plain text, 1 is number, 2 is phone, and any other value is
     * plain text.
     */
    public int inputType;
    public String hint;
    /**
     * Zero or negative means no length limit in applyToView.
     */
    public int maxLength;

    public EditTextWidget() {
        textColor = 0xff000000;
        // Computes 12sp in pixels only once, in the first constructor that finds a context. Until
        // then, later constructors keep retrying.
        if (defaultTextSize == 0 && AppContext.getContext() != null) {
            defaultTextSize = DimensionUtils.spToPx(AppContext.getContext(), 12.0F);
        }
        textSize = defaultTextSize;
        gravity = 0;
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
    }



    /**
     * Connects one EditText to its node. On each text change it rebinds the shared TextProp to the
     * view's live text and calls notifyPropChanged on the widget. beforeTextChanged and
     * afterTextChanged do nothing.
     */
    public static class EditTextChangeListener implements TextWatcher {
        /**
         * Uses the same key that attachListeners tests, so each edit is reported under the
         * property the watcher was attached for.
         */
        public TextProp state = new TextProp(5288679823228297259L);
        public EditTextWidget widget;
        public View view;

        public EditTextChangeListener(EditTextWidget widget, View view) {
            this.widget = widget;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the Editable from the stored view, not from s. The view must be the EditText
            // this watcher was added to, or the cast throws.
            state.bindText(((EditText) view).getText());

            widget.notifyPropChanged(state);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public LayoutNode create(Object flags) {
        // Ignores flags and returns a fresh node that carries only constructor defaults.
        return new EditTextWidget();
    }

    @Override
    public void attachListeners(Context context, View view, long property) {

        // Only the text property key gets a watcher; other keys go to LayoutNode. A watcher left
        // in the view's tag by an earlier bind is removed first, so a reused view never holds two
        // watchers reporting the same edit. The new watcher is stored in the tag so the next bind
        // can remove it in turn.
        if (property == 5288679823228297259L) {
            EditTextChangeListener oldWatcher = (EditTextChangeListener) view.getTag(TagKeys.textWatcherTag);
            if (oldWatcher != null) {
                ((EditText)view).removeTextChangedListener(oldWatcher);
            }

            EditTextChangeListener watcher = new EditTextChangeListener(this, view);
            view.setTag(TagKeys.textWatcherTag, watcher);
            ((EditText)view).addTextChangedListener(watcher);

        } else {
            super.attachListeners(context, view, property);
        }
    }

    @Override
    public void copyFrom(LayoutNode copy, boolean attrOnly) {
        // attrOnly reaches only the base copy. If the source is an EditTextWidget, this class's
        // fields are copied whatever attrOnly is; from any other node type only base attributes
        // come over.
        super.copyFrom(copy, attrOnly);
        if (!(copy instanceof EditTextWidget)) {
            return;
        }
        EditTextWidget from = (EditTextWidget) copy;
        text = from.text;
        textColor = from.textColor;
        textSize = from.textSize;
        gravity = from.gravity;
        this.inputType = from.inputType;
        this.hint = from.hint;
        this.maxLength = from.maxLength;
        this.hintColor = from.hintColor;
    }

    @Override
    public View createView(Context context) {
        EditText editText = new EditText(context);
        // One line, the Done IME action and no ellipsis, so long input is never shown with
        // trailing dots.
        editText.setLines(1);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setEllipsize(null);

        return editText;
    }

    /**
     * Example: mode 1 gives TYPE_CLASS_NUMBER, while 7 falls to default and gives TYPE_CLASS_TEXT.
     */
    public final void applyInputType(EditText editText, int mode) {
        switch (mode) {
            case 0:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Unlike TextWidget.applyGravity, left and right are not swapped in right-to-left layouts.
     * Mode 0 is left, 1 is center, 2 is right, and any other value only centers vertically.
     */
    public final void applyGravity(EditText editText, int mode) {
        switch (mode) {
            case 0:
                editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                editText.setGravity(Gravity.CENTER);
                break;
            case 2:
                editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                editText.setGravity(Gravity.CENTER_VERTICAL);
                break;
        }
    }

    @Override
    public void onMeasure(int wms, int hms) {
        // Example: an EXACTLY 300 width with an AT_MOST 120 height measures 300 by 0. The node
        // gets a nonzero size only from exact parent specs.
        int widthMode = MeasureSpec.getMode(wms);
        int widthSize = 0;
        int heightMode = MeasureSpec.getMode(hms);
        int heightSize = 0;
        widthSize = MeasureSpec.getSize(wms);
        heightSize = MeasureSpec.getSize(hms);

        // only exact sizes are taken, anything else measures as 0
        int w = widthMode != View.MeasureSpec.EXACTLY ? 0 : widthSize;
        int h = heightMode != View.MeasureSpec.EXACTLY ? 0 : heightSize;
        setMeasuredDimension(w, h);
    }

    @Override
    public void applyToView(Context context, final View editText) {
        if (editText != null && editText instanceof EditText) {
            EditText editText0 = (EditText) editText;
            // Every call sets all attributes, which overwrites whatever an earlier node left on a
            // reused view.
            editText0.setHint(hint);
            int hintColor = getColorProperty("placeholderColor", 0, this.hintColor);
            editText0.setHintTextColor(hintColor);
            // If attachListeners has already added a watcher, this setText fires it, so the node
            // is notified about its own text.
            editText0.setText(text);
            editText0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            editText0.setTextColor(getColorProperty("textColor", 0, textColor));
            applyGravity(editText0, gravity);
            applyInputType(editText0, (int) inputType);

            // the cursor stays hidden until the field is touched
            editText0.setCursorVisible(false);

            // Once a touch is released the cursor appears. Returning false leaves the event to the
            // EditText's own handling, so focus and the keyboard still work.
            editText0.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        editText0.setCursorVisible(true);
                    }

                    return false;
                }
            });

            // setFilters replaces any earlier filter array, so repeated applies don't stack
            // limits. Example: maxLength 0 gives a LengthFilter of Integer.MAX_VALUE, which is in
            // effect no limit.
            if (maxLength <= 0) {
                editText0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            } else {
                editText0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }
    }

    @Override
    public void setIntProperty(long property, int new_value) {
        // Each known key stores the raw int. Unlike TextWidget, a zero or negative size or length
        // is kept as given, and textSize is taken as pixels. Unknown keys go to LayoutNode.
        if (5737767606580872653L == property) {
            textColor = new_value;
        } else if (-1564827143683948874L == property) {
            gravity = new_value;
        } else if (-2628107586387168847L == property) {
            maxLength = new_value;
        } else if (1205272363096125842L == property) {
            hintColor = new_value;
        } else if (6751005219504497256L == property) {
            textSize = new_value;
        } else if (4100686809917705561L == property) {
            inputType = new_value;
        } else {
            super.setIntProperty(property, new_value);
        }
    }


    @Override
    public void setStringProperty(long property, String value) {

        // One key fills hint and the other fills text, the same text key TextWidget uses. Any
        // other key goes to LayoutNode.
        if (5980555813819279758L == property) {
            hint = value;
        } else if (38178040921L == property) {
            text = value;
        } else {
            super.setStringProperty(property, value);
        }
    }

    @Override
    public int getIntAttribute(long property) {
        // Reports values for two of the keys setIntProperty handles: opaque black for the key
        // stored as textColor, and defaultTextSize for the key stored as textSize.
        if (property == 5737767606580872653L) {
            return 0xff000000;
        } else if (property == 6751005219504497256L) {
            return defaultTextSize;
        } else {
            return super.getIntAttribute(property);
        }
    }

    @Override
    public void applyBackground(View view) {
        super.applyBackground(view);
        // When the background is disabled, a transparent color replaces the EditText's platform
        // background drawable.
        if (!backgroundEnabled) {
            view.setBackgroundColor(0x00000000);
        }
    }

    /**
     * Builds EditTextWidget nodes the same way as the outer create and also ignores flags.
     */
    public static class EditTextWidgetFactory implements WidgetFactory {
        @Override
        public LayoutNode create(Object flags) {
            return new EditTextWidget();
        }
    }
}
