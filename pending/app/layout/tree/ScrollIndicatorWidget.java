/*
 * Draws a scroll indicator: a track in backgroundColor, and a thumb whose length fraction is
 * thumbRatio and whose offset follows the scroll position of a horizontally laid out RecyclerView.
 * bindView draws the first state at offset 0 using the holder's template node, and handleEvent
 * moves the thumb when the scroll key arrives.
 */
package app.layout.tree;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.view.ScrollIndicatorView;
import g.r.f.q.w0.property.BaseProp;
import g.r.f.q.w0.property.ViewProp;

public class ScrollIndicatorWidget extends LayoutNode {
    /**
     * Thumb length as a fraction of the track; setDoubleAttr keeps it in (0, 1].
     */
    public double thumbRatio = 0.5;
    public int fillColor=-35072;
    public ScrollIndicatorWidget() {
        backgroundColor = -2171170;
    }

    @Override
    public View createView(Context context) {
        return new ScrollIndicatorView(context);
    }

    @Override
    public void copyFrom(LayoutNode other,boolean enableRef) {
        super.copyFrom(other,enableRef);
        if( ! (other instanceof ScrollIndicatorWidget) ) return;
        ScrollIndicatorWidget that = (ScrollIndicatorWidget)other;
        this.fillColor=that.fillColor;
        this.thumbRatio=that.thumbRatio;
    }

    @Override
    public LayoutNode newInstance(Object arg) {
        return new ScrollIndicatorWidget();
    }

    @Override
    public void attachView(View view ) {
        ScrollIndicatorView indicatorView = (ScrollIndicatorView) view;
        // The radius is half the measured height, so the ends are fully round; for example, a
        // height of 8 gives a radius of 4.
        indicatorView.setRadii( (float) ( getMeasuredHeight()*0.5));
        indicatorView.setScrollBarTrackColor(backgroundColor);
    }
    @Override
    public void bindView(Context context, View view) {
        super.bindView(context, view);
        // The template must be a ScrollIndicatorWidget. Its fillColor is the fallback when
        // "indicatorColor" resolves to no value, and its ratio and size draw the first frame.
        ScrollIndicatorWidget specWidget = (ScrollIndicatorWidget)getHolder().getTemplate();
        ScrollIndicatorView scrollIndicatorView = (ScrollIndicatorView) view;
        scrollIndicatorView.setScrollBarThumbColor( resolveIntValue("indicatorColor",2 ,specWidget.fillColor  ));
        scrollIndicatorView.update( 0,specWidget.thumbRatio, specWidget.getMeasuredWidth(), specWidget.getMeasuredHeight());
    }

    @Override
    public int getIntAttr(long id) {
        // These return fixed values that equal the field initializer and the constructor's
        // background, not the current fields.
        if (-5151416374116397110L == id)
            return -35072;
        else if(-2819959685970048978L == id){
            return -2171170;
        }
        else
            return super.getIntAttr(id);
    }
    @Override
    public void setIntAttr(long id, int value) {
        if (-5151416374116397110L == id)
            this.fillColor = value;
        else
            super.setIntAttr(id, value);
    }
    @Override
    public double getDoubleAttr(long id) {
        if (-5150348073123091510L == id)
            return 0.5;
        else
            return super.getDoubleAttr(id);
    }
    @Override
    public void setDoubleAttr(long id, double value) {
        if (-5150348073123091510L == id) {
            // Values above 1 are capped at 1, values from 0 to 1 are kept, and 0 or negatives fall
            // back to 0.5. For example, 1.5 gives 1, 0.3 stays 0.3, and -2 gives 0.5.
            this.thumbRatio = value > 0? Math.min(1, value) : 0.5;
        }
        else
            super.setDoubleAttr(id, value);
    }
    @Override
    public boolean handleEvent(BaseProp prop) {
        if(super.handleEvent(prop)){
            return true;
        }
        if (prop.getKey() == 5288751146867425108L) {
            ScrollIndicatorView view = (ScrollIndicatorView) getHolder().getView();
            if (view == null ){
                return false;
            }
            ViewProp evt = (ViewProp) prop;
            RecyclerView tempRecyclerView = evt.getRecyclerView();
            if (tempRecyclerView == null) {
                return false;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) tempRecyclerView.getLayoutManager();
            // A vertical layout manager only switches the view to non-horizontal, and the event
            // still counts as handled.
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                view.setHorizontal(false);
                return true;
            }
            int childSize = evt.getChildNode().size;
            int parentSize = evt.getParentNode().size;

            // The scroll range is the parent size minus the child size. Example: parent 1000,
            // child 400 and position 300 give 300 / 600 = 0.5; a range of 0 or less leaves the
            // offset at 0.
            int totalWidth = parentSize - childSize;
            int left = evt.getPosition();
            double thumbPos =0;
            if( totalWidth > 0 )
                thumbPos = left / (double)totalWidth;
            view.update(thumbPos, thumbRatio,getMeasuredWidth(), getMeasuredHeight());
            return true;
        }
        return false;
    }

    public static class Factory implements WidgetFactory {
        @Override
        public LayoutNode create(Object arg) {
            return new ScrollIndicatorWidget();
        }
    }
}
