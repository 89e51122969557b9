package flatview.json;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.pipeline.AppContext;
import app.pipeline.DXRootView;
import app.pipeline.dx.template.DxTemplateInfo;

public class JsonViewHolder extends RecyclerView.ViewHolder{
    public View view;
    public DxTemplateInfo model = null;
    public AppContext renderer;



    public JsonViewHolder(View itemView) {
        super(itemView);
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Renders only when model, view and json are all set, and does nothing without a renderer.
     * view must be a DXRootView, or the cast throws.
     */
    public void bindJson(JSONObject json){
        if (model==null||view==null){
            return;
        }
        if (json==null){
            return;
        }
        if (renderer!=null){
            renderer.render((DXRootView) view,json);
        }
    }
}
