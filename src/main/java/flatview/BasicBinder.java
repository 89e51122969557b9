/*
 * Base for binders that remember the ViewHolder they are bound to: bind stores it and calls
 * onBind, unbind calls onUnbind and clears it only for that same holder, and the lifecycle
 * callbacks default to doing nothing.
 */
package flatview;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

abstract public class BasicBinder<VIEW_HOLDER extends RecyclerView.ViewHolder> implements ViewBinder {

    public VIEW_HOLDER holder;

    public String tag;

    public BasicBinder(){}

    public BasicBinder(String fixedTag){
        this.tag = fixedTag;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Host host) {
        try{
            // The generic cast is erased, so a wrong holder type only fails inside the subclass's
            // onBind, where the exception is caught and logged rather than thrown.
            this.holder = (VIEW_HOLDER) holder;
            onBind();
        }catch (Exception e){
            Logger.i("FlatView","BasicBinder","bind error %s",e,holder.getClass().toString());
        }
    }

    @Override
    public void unbind(RecyclerView.ViewHolder holder) {
        // Any other holder, including null, is ignored, so onUnbind runs at most once per bind.
        if(this.holder!=null&&this.holder ==holder){
            onUnbind();
            this.holder = null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDataChanged(Object data) {

    }

    abstract public void onBind();

    abstract public void onUnbind();
}
