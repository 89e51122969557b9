/*
 * Binds image items to grid cells whose height is the shared column width, loading each thumbnail
 * through AlbumUtils.showThumbnail. The per-cell selector is hidden on every bind. It is shown
 * only by select, and only for a cell on screen at that position.
 */
package app.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public List<ImageItem> images;

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.images = items;
    }

    public void select(GridView gridView, int position) {
        updateSelector(gridView, position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the media store id, so ids follow images rather than positions.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feis_album_item, null);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        // Matching the height to the computed column width fits the three-column layout.
        para.height = AlbumUtils.getColumnWidth(context);
        imageView.setLayoutParams(para);
        AlbumUtils.showThumbnail(imageView, getItem(position));
        // Selection is not stored, so a rebound cell always starts with its selector hidden and
        // loses any earlier mark.
        convertView.findViewById(R.id.selector).setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Shows the selector only if position is on screen; it never hides another cell's selector.
     */
    public final void updateSelector(GridView gridView, int position) {
        // update list selector
        int first = gridView.getFirstVisiblePosition();
        int last = gridView.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            if (position == i) {
                View imageItemView = gridView.getChildAt(i - first);
                imageItemView.findViewById(R.id.selector).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
