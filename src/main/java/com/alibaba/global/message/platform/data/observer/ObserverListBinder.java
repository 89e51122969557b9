/*
 * Keeps a second list in step with an observable source list. Each source item is converted with
 * convert, and every insert, change or remove is applied at the same index, synchronously on the
 * thread that delivers the callback. The binder assumes distList already holds the converted form
 * of srcList, item for item at matching positions; nothing here builds that initial copy. Moves
 * and whole-list onChanged events are ignored, so after them the two lists can differ. Removals
 * use removeRange when distList implements ObservableTransmitList; otherwise they match objects if
 * transitive is off and throw if it is on.
 */
package com.alibaba.global.message.platform.data.observer;

import com.alibaba.global.message.kit.Env;

import androidx.databinding.ObservableList;
import java.util.ArrayList;
import java.util.List;

public abstract class ObserverListBinder<SRC, DIST> extends ObservableList.OnListChangedCallback<ObservableList<SRC>> {

    public static final String TAG = "ObserverListBinder";
    public static final boolean LOG_SWITCH = false;

    /**
     * With the default true, a removal on a distList that does not implement
     * ObservableTransmitList throws IllegalStateException.
     */
    public boolean transitive = true;

    /**
     * Items are read from this list, not from the sender argument, so it should be the list this
     * callback is registered on.
     */
    public List<SRC> srcList;
    public List<DIST> distList;


    public ObserverListBinder(List<SRC> srcList, List<DIST> distList) {
        this.srcList = srcList;
        this.distList = distList;
    }

    /**
     * 为 true 时，distList 需实现 ObservableTransmitList 才能处理移除；
     * 为 false 时，按相同对象从 distList 中移除数据。
     * @param enable Default true
     */
    public void enableTransitive(boolean enable) {
        this.transitive = enable;
    }


    @Override
    public void onChanged(ObservableList<SRC> sender) {
        // 无操作
    }

    /**
     * Replaces converted items in place: positionStart 2 with itemCount 3 reconverts source items
     * 2, 3 and 4 and sets them at the same dist indexes. A position outside either list throws in
     * debug builds and is skipped otherwise.
     */
    @Override
    public void onItemRangeChanged(ObservableList<SRC> sender, int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            int position = positionStart + i;
            if (position >= 0 && position < srcList.size() && position < distList.size()){
                DIST distData = convert(srcList.get(position));
                distList.set(position, distData);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalArgumentException("onItemRangeChanged out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }

    }

    @Override
    public void onItemRangeMoved(ObservableList<SRC> sender, int fromPosition, int toPosition, int itemCount) {
        // 无操作
    }

    /**
     * The callback fires after the source already holds the new items, so they are read back from
     * srcList. For example, two items inserted at 5 converts source items 5 and 6 and inserts them
     * as one block at dist index 5. Indexes past the source size throw in debug builds and are
     * dropped otherwise.
     */
    @Override
    public void onItemRangeInserted(ObservableList<SRC> sender, int positionStart, int itemCount) {
        List<DIST> list = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            int index = positionStart + i;
            if (index < srcList.size()) {
                DIST distData = convert(srcList.get(index));
                list.add(distData);
            }else {
                if (Env.isDebug()) {
                    throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }

        // A negative start appends the block instead; a start beyond distList's size makes addAll
        // throw IndexOutOfBoundsException.
        if (positionStart >=0 ) {
            distList.addAll(positionStart, list);
        } else {
            distList.addAll(list);
        }

    }

    /**
     * The range is half open: positionStart 3 with itemCount 2 gives end 5 and removes dist
     * indexes 3 and 4. It is checked against distList, because srcList has already lost these
     * items.
     */
    @Override
    public void onItemRangeRemoved(ObservableList<SRC> sender, int positionStart, int itemCount) {
        int end = positionStart + itemCount;

        if (positionStart >= 0 && end <= distList.size()) {

            if (distList instanceof ObservableTransmitList) {
                // 源数据的移除事件与 ObservableTransmitList 的移除事件一致。
                ((ObservableTransmitList) distList).removeRange(positionStart, end);
            } else {

                if (transitive) {
                    // 源数据已经移除，此时还需要针对 src 被移除的数据，移除转化后的数据，需要遍历处理。除非设置transitive为false
                    throw new IllegalStateException("not support transitive. please check distList.");
                } else {

                    // 数据不可被转换，则可以采用遍历查找相同对象的方式移除内存中已经被移除的数据。
                    List<DIST> remove = new ArrayList<>(itemCount);
                    // The view's items are copied first so that removeAll does not read a view of
                    // the list it is modifying. removeAll then drops every dist item equal to a
                    // copied one, including equal items outside the range.
                    List<DIST> subList = distList.subList(positionStart, end);
                    remove.addAll(subList);
                    distList.removeAll(remove);
                }
            }
        } else {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
            }
        }

    }


    /**
     * 转换方法，吧SRC的对象转成DIST对象。
     *
     * @param src
     * @return DIST 对象
     */
    public abstract DIST convert(SRC src);

}
