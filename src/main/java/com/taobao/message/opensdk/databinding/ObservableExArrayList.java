/*
 * An ArrayList that reports each change to data-binding OnListChangedCallback listeners through a
 * ListChangeRegistry, giving the inserted, removed or changed index range. Each mutating override
 * calls the ArrayList method first and then notifies. Callbacks therefore see the list already
 * updated, on the thread that made the change.
 */
package com.taobao.message.opensdk.databinding;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;
import java.util.ArrayList;
import java.util.Collection;

public class ObservableExArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    /**
     * The field is transient, so it is null after Java deserialization. The notify helpers skip
     * null, and addOnListChangedCallback creates a new registry.
     */
    public transient ListChangeRegistry mListeners = new ListChangeRegistry();

    public Handler mHandler = new Handler(Looper.getMainLooper());

    private void notifyAdd(int positionStart, int itemCount) {
        if (mListeners != null) {
            mListeners.notifyInserted(this, positionStart, itemCount);
        }
    }

    private void notifyRemove(int positionStart, int itemCount) {
        if (mListeners != null) {
            mListeners.notifyRemoved(this, positionStart, itemCount);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Size is read before adding so the inserted range starts at the old end: with 3 items,
        // adding 2 reports an insertion of 2 items at index 3.
        int oldSize = super.size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyAdd(oldSize, super.size() - oldSize);
        }
        return added;
    }

    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notifyAdd(index, collection.size());
        }
        return added;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        notifyAdd(index, 1);

    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // The new item sits at size - 1, for example index 4 after the list grows to 5.
        notifyAdd(super.size() - 1, 1);
        return true;
    }

    @Override
    public void addOnListChangedCallback(ObservableList.OnListChangedCallback callback) {
        if (mListeners == null) {
            mListeners = new ListChangeRegistry();
        }
        mListeners.add(callback);
    }

    @Override
    public void clear() {
        int oldSize = super.size();
        super.clear();
        // Clearing an already empty list sends no notification.
        if (oldSize != 0) {
            notifyRemove(0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T obj = super.remove(index);
        notifyRemove(index, 1);
        return obj;
    }

    @Override
    public boolean remove(Object object) {
        // Only the first equal element is removed, and the notification comes from remove(int).
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public void removeOnListChangedCallback(ObservableList.OnListChangedCallback callback) {
        if (mListeners != null) {
            mListeners.remove(callback);
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // The removed count is toIndex - fromIndex, so (2, 5) reports 3 items removed at index 2.
        notifyRemove(fromIndex, toIndex - fromIndex);
    }

    /**
     * Replaces the contents, reporting the overlapping range as changed and any size difference
     * as an insertion or removal.
     */
    public void reset(Collection<? extends T> collection) {
        int oldSize = super.size();
        super.clear();
        if (collection != null && collection.size() != 0) {
            boolean added = super.addAll(collection);
            // notifyReset calls the registry directly, so it only runs when listeners exist.
            if (added && mListeners != null) {
                notifyReset(oldSize);
            }
        } else {
            // With null or empty input the list is empty, so every old item is reported removed.
            if (null != mListeners) {
                notifyReset(oldSize);
            }
        }
    }

    /**
     * Reports the replaced prefix as changed and the size difference at the end. For example, 5
     * old and 3 new items give changed(0, 3) and removed(3, 2), while 2 old and 4 new give
     * changed(0, 2) and inserted(2, 2).
     */
    private void notifyReset(int oldSize) {
        int newSize = super.size();
        int common = Math.min(oldSize, newSize);
        if (common > 0) {
            mListeners.notifyChanged(this, 0, common);
        }
        if (newSize > oldSize) {
            notifyAdd(oldSize, newSize - oldSize);
        } else if (oldSize > newSize) {
            notifyRemove(newSize, oldSize - newSize);
        }
    }

    @Override
    public T set(int index, T element) {
        T obj = super.set(index, element);
        if (mListeners != null) {
            mListeners.notifyChanged(this, index, 1);
        }
        return obj;
    }

}
