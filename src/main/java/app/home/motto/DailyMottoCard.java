/*
 * A layout-tree node that creates a DailyMottoView and feeds it a motto string, a tag list and a
 * refresh interval. The tree sets these three values through keyed attribute setters, copyFrom
 * carries them between nodes, and onBindView passes them to the view in one bindData call.
 */
package app.home.motto;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.global.homepage.components.view.DailyMottoView;

import app.layout.tree.LayoutNode;
import app.layout.tree.WidgetFactory;

public class DailyMottoCard extends LayoutNode {

    /**
     * Starts empty rather than null; setListAttribute or copyFrom can replace it with whatever
     * they receive.
     */
    public JSONArray tags = new JSONArray();

    /**
     * Passed to bindData unchanged; 5000 holds until the keyed int attribute sets another value.
     */
    public int refreshInterval = 5000;
    public String motto;

    @Override
    public void onRenderView(Context context, View view, long exePoint) {
        super.onRenderView(context, view, exePoint);
    }

    @Override
    public LayoutNode create(Object o) {
        return new DailyMottoCard();
    }

    @Override
    public void copyFrom(LayoutNode n, boolean forFD) {
        // Nodes of another type are ignored completely, including base-class fields, because the
        // return comes before super.copyFrom.
        if (!(n instanceof DailyMottoCard)) return;
        super.copyFrom(n, forFD);
        DailyMottoCard src = (DailyMottoCard) n;
        // The tag array is shared by reference with the source node, so changes to one node's
        // array show in the other.
        tags = src.tags;
        refreshInterval = src.refreshInterval;
        this.motto = src.motto;
    }

    @Override
    public View onCreateView(Context context) {
        return new DailyMottoView(context, null);
    }

    @Override
    public void onMeasure(int parentWidth, int parentHeight) {
        super.onMeasure(parentWidth, parentHeight);
    }

    @Override
    public void onBindView(Context context, View view) {
        // Any view that is not a DailyMottoView, null included, is left unbound.
        if (view == null || !(view instanceof DailyMottoView)) return;
        DailyMottoView mottoView = (DailyMottoView)view;
        mottoView.bindData(motto, tags, refreshInterval);
    }

    // region setters

    @Override
    public void setIntAttribute(long constantKey, int v) {
        // Each setter matches a single fixed key and passes every other key to the base class, so
        // shared attributes still apply.
        if (constantKey == 3522016527368756845L) {
            refreshInterval = v;
        } else {
            super.setIntAttribute(constantKey, v);
        }
    }

    @Override
    public void setListAttribute(long constantKey, JSONArray v) {
        if (constantKey == 17313210825042L) {
            tags = v;
        } else {
            super.setListAttribute(constantKey, v);
        }
    }

    @Override
    public void setStringAttribute(long constantKey, String v) {
        if (constantKey == -2833251309935836913L) {
            motto = v;
        } else {
            super.setStringAttribute(constantKey, v);
        }
    }

    // endregion

    public static class MottoFactory implements WidgetFactory {

        @Override
        public LayoutNode create(Object o) {
            return new DailyMottoCard();
        }
    }
}
