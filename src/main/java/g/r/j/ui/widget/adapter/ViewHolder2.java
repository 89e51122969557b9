/*
 * Row holder that caches child views by id and offers setters for text, visibility, checked state,
 * images, click listeners and margins. create either inflates a new row or reuses the holder
 * stored in the view's tag, which the constructor sets. Each setter returns this so calls can
 * chain.
 */
package g.r.j.ui.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;

public class ViewHolder2 extends RecyclerView.ViewHolder {

    public View rootView;
    public SparseArray<View> views;

    /**
     * A non-null convertView must carry a ViewHolder2 tag from an earlier create. Only the view
     * type is updated, and layoutRes is ignored.
     */
    public static ViewHolder2 create(Context context, View convertView, ViewGroup group, int layoutRes, int viewType) {
        ViewHolder2 holder;
        if (convertView == null) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            convertView = LayoutInflater.from(context).inflate(layoutRes, group, false);
            holder = new ViewHolder2(context, convertView, layoutRes, viewType);
        } else {
            holder = (ViewHolder2)convertView.getTag();
            holder.viewType = viewType;
        }

        return holder;
    }

    public int viewType;

    public ViewHolder2(Context context, View rootView, int layoutRes, int viewType) {
        super(rootView);
        this.rootView = rootView;
        this.views = new SparseArray();
        this.viewType = viewType;
        this.rootView.setTag(this);
    }

    public void onBind(int position) {
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * The first lookup of an id searches the view tree, and later ones come from the SparseArray.
     * A missing view is stored as null, which get also returns for absent keys, so lookups that
     * found nothing search the tree again.
     */
    public View findView(int id) {
        View v = this.views.get(id);
        if (v == null) {
            v = this.rootView.findViewById(id);
            this.views.put(id, v);
        }

        return v;
    }

    /**
     * Both setText overloads do nothing when the id is not in the row.
     */
    public ViewHolder2 setText(int id, String text) {
        TextView v = (TextView)this.findView(id);
        if (v != null) {
            v.setText(text);
        }

        return this;
    }

    public ViewHolder2 setText(int id, CharSequence text) {
        TextView v = (TextView)this.findView(id);
        if (v != null) {
            v.setText(text);
        }

        return this;
    }


    /**
     * The id must resolve to a Checkable view; unlike setText, there is no null check.
     */
    public ViewHolder2 setChecked2(int id, boolean value) {
        ((Checkable)this.findView(id)).setChecked(value);
        return this;
    }

    public ViewHolder2 setVisible(int id, boolean value) {
        View v = this.findView(id);
        if (v != null) {
            v.setVisibility(value ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     * The default resource serves as both the placeholder and the error image.
     */
    public ViewHolder2 loadImage(int id, String url, int defaultImgRes) {
        ImageView imageView = (ImageView)this.findView(id);
        ImageRequest imageLoader = ImageLoader.getInstance().load(url);
        imageLoader.placeholder(defaultImgRes);
        imageLoader.error(defaultImgRes);
        imageLoader.into(imageView, 1.0F);
        return this;
    }

    public ViewHolder2 setOnClickListener3(int id, View.OnClickListener listener) {
        this.findView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * Changes the view's existing layout params in place; they must be MarginLayoutParams.
     */
    public ViewHolder2 setMargins2(int id, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.findView(id).getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        return this;
    }

}
