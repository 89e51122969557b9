/*
 * Holds one album folder: its path, a display name cut from the path, a mutable list of image
 * items and a selection flag read by FolderListAdapter.
 */
package app.album;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Folder {
    public Folder(String path) {
        this.path = path;
        // The name is the text after the last separator, so /sdcard/DCIM gives DCIM; a path
        // without a separator is used whole.
        this.name = path.substring(path.lastIndexOf(File.separator) + 1);
        this.images = new ArrayList<ImageItem>();
    }

    public void addImage(ImageItem item) {
        images.add(item);
    }

    public void addImages(List<ImageItem> itemList) {
        images.addAll(itemList);
    }

    public final List<ImageItem> images;

    /**
     * Returns the live list, so changes made through it affect this folder.
     */
    public List<ImageItem> getImages() {
        return images;
    }

    public final String name;

    public String getName() {
        return name;
    }

    public final String path;

    public String getPath() {
        return path;
    }

    public boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasImages() {
        return images.size() > 0;
    }

    public String getCountText() {
        return images.size() + "张";
    }

    public String toString() {
        return " name " + name + ", path " + path + ", count " + images.size();
    }
}
