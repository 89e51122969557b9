/*
 * Drives a SwitchView from a layout node. The node keeps a checked flag and on/off colors, set by
 * numeric property ids or copied from another node. It measures only from exact specs. initView
 * strips the switch's text, installs a thumb drawable and a two-color track drawable, then applies
 * the checked state. bindView can attach a listener that reports user toggles back through
 * notifyChanged, and the ignoreChanges flag keeps that listener silent while initView sets the
 * state from code.
 */
package app.layout.tree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import app.layout.tree.drawable.DrawableHelper;
import app.layout.widget.SwitchView;
import g.r.f.q.w0.property.BoolProp;

public class SwitchItemStyle extends LayoutNode implements Cloneable {

  /**
   * This key and offColorKey are view-tag ids that hold the last colors applyColors put on a view,
   * so a later call can see what is already installed.
   */
  public static int onColorKey = com.taobao.tmoversea.android.R.id.dx_switch_background_on_color;

  public static int offColorKey = com.taobao.tmoversea.android.R.id.dx_switch_background_off_color;

  /**
   * Stored as an int: initView treats only 1 as checked, and any other value leaves the switch
   * unchecked.
   */
  public int checked;

  /**
   * Opaque ARGB defaults, replaced through applyProperty or copyFrom.
   */
  public int onColor = 0xFFFF5000;

  public int offColor = 0xFFE5E5E5;

  // Set while the checked state is applied from code so the listener does not fire an event
  public boolean ignoreChanges = false;

  public SwitchItemStyle() {
    this.density = 1;
  }

  public static boolean isIgnoringChanges(SwitchItemStyle node) {
    return node.ignoreChanges;
  }

  /**
   * Builds the track's state list from the "on" and "off" layers.
   */
  public final StateListDrawable buildTrackSelector(Drawable normalDrawable,
      Drawable activatedDrawable) {
    return DrawableHelper.createStateListDrawable(normalDrawable, activatedDrawable,
        DrawableHelper.STATE_SET);
  }

  public final GradientDrawable buildThumbDrawable(Context context, int height) {
    GradientDrawable normalDrawable;
    int thumbStrokeColor;
    float thumbStrokeWidth;
    //thumbBgDrawable
    thumbStrokeColor = 0xFFFFFFFF;
    // Converts 2dp to pixels, so on a display with density 3 this is 6.0, and the int cast gives a
    // stroke of 6.
    thumbStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        2.0F,
        context.getResources().getDisplayMetrics());
    // Passes half the height together with a height-by-height size, so a height of 40 gives 20 and
    // a 40x40 shape.
    normalDrawable = DrawableHelper.createGradientDrawable((int) thumbStrokeWidth, 0xffffff,
        height / 2, thumbStrokeColor,
        height, height);
    return normalDrawable;
  }

  public final GradientDrawable buildTrackLayer(int solidColor, int height) {
    GradientDrawable normalDrawable;
    int thumbStrokeColor;
    thumbStrokeColor = solidColor;
    normalDrawable = DrawableHelper.createGradientDrawable(0, 0xffffff, height / 2,
        thumbStrokeColor,
        height, height);
    return normalDrawable;
  }

  public final void applyColors(Context context, SwitchView switchView) {
    Object onColorObject = switchView.getTag(onColorKey);
    Object offColorObject = switchView.getTag(offColorKey);
    // Both null checks must come first, because casting a null tag to int would throw. The method
    // returns early only when both tags match the current fields.
    if (onColorObject != null &&
        offColorObject != null &&
        (int) onColorObject == this.onColor &&
        (int) offColorObject == this.offColor) {
      return;
    }
    // The fields are passed to readProp as fallback values.
    int onColor = this.readProp("onColor", 1, this.onColor);
    int offColor = this.readProp("offColor", 1, this.offColor);
    GradientDrawable thumbBgDrawable;
    StateListDrawable trackBgDrawable;
    thumbBgDrawable = buildThumbDrawable(context, this.getMeasuredHeight());
    // The on-color layer goes in the first slot and the off-color layer in the second, paired by
    // DrawableHelper.STATE_SET.
    trackBgDrawable = buildTrackSelector(
        buildTrackLayer(onColor, this.getMeasuredHeight()),
        buildTrackLayer(offColor, this.getMeasuredHeight()));
    switchView.setTrackDrawable(trackBgDrawable);
    switchView.setThumbDrawable(thumbBgDrawable);
    // Records the applied colors so the early return above can match on the next call.
    switchView.setTag(onColorKey, onColor);
    switchView.setTag(offColorKey, offColor);
  }

  @Override
  public LayoutNode newInstance(Object type) {
    return new SwitchItemStyle();
  }

  @Override
  public void bindView(Context context, View view, long eventId) {
    if (view == null || !(view instanceof SwitchView)) {
      return;
    }
    // checked-change event
    if (eventId == 5288679823228297259L) {
      ((SwitchView) view).setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // This is true only inside initView's programmatic setChecked, so only state changes
              // made outside that window are reported.
              if (SwitchItemStyle.isIgnoringChanges(SwitchItemStyle.this)) {
                return;
              }
              BoolProp prop = new BoolProp(5288679823228297259L);
              prop.bindBoolean(isChecked);
              SwitchItemStyle.this.notifyChanged(prop);
            }
          });
    }
  }

  @Override
  public void copyFrom(LayoutNode s, boolean hard) {
    super.copyFrom(s, hard);
    // The base fields are copied first, so a source that is not a SwitchItemStyle still
    // contributes them.
    if (!(s instanceof SwitchItemStyle)) {
      return;
    }

    SwitchItemStyle src = (SwitchItemStyle) s;
    this.checked = src.checked;
    this.offColor = src.offColor;
    this.onColor = src.onColor;
    this.ignoreChanges = src.ignoreChanges;
  }

  @Override
  public View createView(Context context) {
    return new SwitchView(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Any mode other than EXACTLY yields 0 for that side; for example, an exact width of 120 with
    // an AT_MOST height measures as 120x0.
    int w = 0;
    int h = 0;

    boolean wExact = MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
    boolean hExact = MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY;

    if (wExact) {
      w = MeasureSpec.getSize(widthMeasureSpec);
    }
    if (hExact) {
      h = MeasureSpec.getSize(heightMeasureSpec);
    }

    this.setMeasuredDimension(w, h);
  }

  @Override
  public void initView(Context context, View view) {
    if (view == null || !(view instanceof SwitchView)) {
      return;
    }
    SwitchView switchView = (SwitchView) view;
    switchView.setClickable(true);
    switchView.setTextOn("");
    switchView.setTextOff("");
    switchView.setShowText(false);
    switchView.setThumbTextPadding(0);
    switchView.setSplitTrack(false);
    applyColors(context, switchView);
    // The flag must wrap setChecked, because the change listener fires synchronously. It is reset
    // afterwards so later user taps are reported.
    ignoreChanges = true;
    switchView.setChecked(this.checked == 1 ? true : false);
    ignoreChanges = false;
  }

  @Override
  public void applyProperty(long id, int value) {
    // The three known ids set fields directly, and every other id falls through to the base class.
    if (5176469557014791523L == id) {
      // onColor
      this.onColor = value;
    } else if (5279668588453924930L == id) {
      // offColor
      this.offColor = value;
    } else if (6477083193262386775L == id) {
      // checked
      this.checked = value;
    } else {
      super.applyProperty(id, value);
    }
  }

  /**
   * Creates a fresh node on each call and ignores the type argument.
   */
  public static class Factory implements WidgetFactory {

    @Override
    public LayoutNode create(Object type) {
      return new SwitchItemStyle();
    }
  }
}
