/*
 * Backs the folder list: each row shows a folder's name, the first image's thumbnail, its count
 * and a selector marker. Selection lives in each Folder's flag, and selectedPosition caches which
 * index holds it. This lets setSelected clear the old row and mark the new one. Visible rows are
 * refreshed in place through updateSelector; rows off screen pick up the flag when getView binds
 * them again.
 */
package app.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import java.util.List;

/**
 * selectedPosition is -1 until a selected folder has been bound in getView, or found or chosen in
 * setSelected.
 */
public class FolderListAdapter extends BaseAdapter {
    public final Context context;
    public final List<Folder> folders;
    public int selectedPosition;

    public FolderListAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
        this.selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Folder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feis_album_folder_list_item, null, false);
        }
        TextView folderName = (TextView) convertView.findViewById(R.id.folder_list_name);
        TextView folderCount = (TextView) convertView.findViewById(R.id.folder_list_count);
        View folderSelector = convertView.findViewById(R.id.folder_list_selector);
        ImageView folderThumb = (ImageView) convertView.findViewById(R.id.folder_list_thumb);
        Folder folder = getItem(position);
        if (folder.hasImages()) {
            AlbumUtils.showThumbnail(folderThumb, folder.getImages().get(0));
        }
        folderName.setText(folder.getName());
        folderSelector.setVisibility((folder.isSelected()) ? View.VISIBLE : View.GONE);
        // Only a selected folder is recorded; binding an unselected row never resets
        // selectedPosition.
        if (folder.isSelected()) {
            this.selectedPosition = position;
        }
        // The first row never shows a count.
        if (position == 0) {
            folderCount.setVisibility(View.GONE);
        } else {
            folderCount.setVisibility(View.VISIBLE);
            folderCount.setText(folder.getCountText());
        }
        return convertView;
    }

    /**
     * Only touches the row at position if it is currently on screen; an off-screen position is a
     * no-op. The marker follows the folder's flag rather than being forced visible.
     */
    public final void updateSelector(ListView listView, int position) {
        // update list selector
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            if (position == i) {
                View folderItemView = listView.getChildAt(i - first);
                folderItemView.findViewById(R.id.folder_list_selector).setVisibility(getItem(position).isSelected() ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }

    public void setSelected(ListView listView, int position) {
        // Scan the folders once for a flagged one when no bound row has recorded it yet.
        if (selectedPosition < 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).isSelected()) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // Choosing the folder that is already selected changes nothing.
        if (selectedPosition == position) {
            return;
        }
        // The previous folder loses its flag and marker before the new one gets them.
        if (selectedPosition >= 0) {
            getItem(selectedPosition).setSelected(false);
            updateSelector(listView, selectedPosition);
        }
        getItem(position).setSelected(true);
        selectedPosition = position;
        updateSelector(listView, position);
    }
}
