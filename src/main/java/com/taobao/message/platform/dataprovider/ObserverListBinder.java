/*
 * Mirrors changes of an observable source list into a destination list on the calling thread,
 * converting each affected source item through convert. Both lists are treated as index-aligned.
 * Changed ranges replace destination items, inserted ranges add converted items at the same
 * position, and removed ranges drop that span. Moves and whole-list changes are ignored.
 * Out-of-range positions throw only in debug builds and are skipped otherwise.
 */
package com.taobao.message.platform.dataprovider;

import com.alibaba.global.message.platform.data.observer.ObservableTransmitList;
import com.taobao.message.kit.util.Env;

import androidx.databinding.ObservableList;
import java.util.ArrayList;
import java.util.List;

/**
 * List数据绑定到ObservableList，SRC状态改变会自动同步到DIST，一般用于任务的搬运，SRC和DIST应该属于不同的状态
 * 不支持DIST不支持RemoveRange
 */

abstract public class ObserverListBinder<SRC, DIST> extends ObservableList.OnListChangedCallback<ObservableList<SRC>> {
    public static final String TAG = "ObserverListBinder";
    public static final boolean LOG_SWITCH = false;

    public List<SRC> srcList;
    public List<DIST> distList;

    /**
     * When true, removals require distList to be an ObservableTransmitList; any other list type
     * makes onItemRangeRemoved throw.
     */
    public boolean transitive = true;


    public void enableTransitive(boolean enable) {
        this.transitive = enable;
    }


    public ObserverListBinder(List<SRC> srcList, List<DIST> distList) {
        this.srcList = srcList;
        this.distList = distList;
    }

    /**
     * Maps one source item to its destination form; called once for each affected item.
     */
    public abstract DIST convert(SRC t);

    @Override
    public void onChanged(ObservableList<SRC> msgObservableMessageList) {
    }

    @Override
    public void onItemRangeChanged(ObservableList<SRC> messageObservableMessageList, int positionStart, int itemCount) {
        // Each changed source item replaces the destination item at the same index; out-of-range
        // indexes throw in debug builds and are skipped otherwise.
        for (int i = 0; i < itemCount; i++) {
            int index = positionStart + i;
            if(index >= 0 && index < srcList.size() && index < distList.size()) {
                DIST dist = convert(srcList.get(index));
                distList.set(index, dist);
            }else{
                if(Env.isDebug()){
                    throw new IllegalArgumentException("onItemRangeChanged out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }
    }

    @Override
    public void onItemRangeInserted(ObservableList<SRC> messageObservableMessageList, int positionStart, int itemCount) {
        List<DIST> list = new ArrayList<>();
        for(int i=0;i<itemCount;i++) {
            int index = positionStart + i;
            // Only the upper bound is checked here; a skipped index means fewer than itemCount
            // items get inserted.
            if(index<srcList.size()){
                list.add(convert(srcList.get(index)));
            }else{
                if(Env.isDebug()){
                    throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }
        // A negative start appends the converted items at the end instead of inserting them.
        if(positionStart>=0) {
            distList.addAll(positionStart, list);
        }else{
            distList.addAll(list);
        }
    }

    @Override
    public void onItemRangeMoved(ObservableList<SRC> messageObservableMessageList, int fromPosition, int toPosition, int itemCount) {
        //not support now

    }

    @Override
    public void onItemRangeRemoved(ObservableList<SRC> messageObservableMessageList, int positionStart, int itemCount) {
        int end = positionStart + itemCount;
        // The range must fit inside distList; for example, start 2 and count 3 need at least 5
        // destination items.
        if(positionStart>=0&&end<=distList.size()) {
            if (distList instanceof ObservableTransmitList) {
                ((ObservableTransmitList<DIST>) distList).removeRange(positionStart, end);
            } else {
                if (transitive) {
                    throw new IllegalStateException("not support transitive. please check distList.");
                }
                // removeAll drops every element equal to one in the range, wherever it sits in
                // distList.
                List<DIST> removeList = new ArrayList<>(itemCount);
                removeList.addAll(distList.subList(positionStart, end));
                distList.removeAll(removeList);
            }
        }else{
            if(Env.isDebug()){
                throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
            }
        }
    }
}
