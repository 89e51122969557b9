/*
 * Binds a JSON payload to a JsonViewHolder for rendering; in diffs its content counts as unchanged
 * when both binders' models report equal identifiers.
 */
package flatview.json;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import app.pipeline.dx.template.DxTemplateInfo;
import app.recycler.multitype.ViewHolderFactory2;

import flatview.BasicBinder;
import flatview.ViewBinder;
import flatview.diff.ContentComparable;

public class JsonBinder extends BasicBinder<JsonViewHolder> implements ContentComparable {

    public DxTemplateInfo model;

    public int position = -1;

    /**
     * Starts null, and bindJson returns without rendering while it is null, so setJson must run
     * before the row binds.
     */
    public JSONObject json = null;

    /**
     * Shared factory whose createHolder wraps the given view in a JsonViewHolder.
     */
    public static final ViewHolderFactory2<JsonViewHolder> FACTORY = new ViewHolderFactory2<JsonViewHolder>() {
        @Override
        public JsonViewHolder createHolder(View v) {
            return new JsonViewHolder(v);
        }

        @Override
        public View createView(ViewGroup p) {
            return null;
        }
    };


    @Override
    public void onBind() {
        // Rendering also needs the holder's model, view and renderer to be set.
        holder.bindJson(json);
    }

    @Override
    public void onUnbind() {

    }

    @Override
    public Class getHolderClass() {
        // DiffCallback compares this class when either binder lacks ContentComparable.
        return JsonViewHolder.class;
    }

    @Override
    public boolean isContentSame(ViewBinder oldModel, ViewBinder newModel) {
        // False unless both are JsonBinders; otherwise compares model identifiers with equals, so
        // both models must be set.
        if(oldModel instanceof JsonBinder && newModel instanceof JsonBinder){
            return ((JsonBinder) oldModel).model.getIdentifier().equals(((JsonBinder) newModel).model.getIdentifier());

        }
        return false;
    }

    public DxTemplateInfo getModel() {
        return model;
    }

    public void setModel(DxTemplateInfo model) {
        this.model = model;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setJson(JSONObject json){
        this.json = json;
    }

    @Override
    public void prepare() {

    }

    /**
     * Empty, so FlatAdapter.updateItem just rebinds this row with its unchanged json.
     */
    @Override
    public void reset() {

    }
}
