/*
 * Keeps an in-memory list of domain items sorted by their compareTo order, together with an index
 * of the same items keyed by getIdentifierKey. A binder registered on that list converts each item
 * through the subclass's convertData into the UI list returned by getDataList. Results reach the
 * provider through the inner TaskCallback classes. These queue their work on Coordinator's
 * background serial queue, merge, replace or remove items, and then call notifyDataSetChanged on
 * the binder before calling the DataCallback. The callback variants differ only in how they treat
 * local (source 0), remote (1) and rebase (2) results. Subclasses supply conversion, event
 * registration and teardown, and checkInit retries event registration until it succeeds.
 */
package com.alibaba.global.message.platform.data;

import androidx.databinding.ObservableArrayList;

import com.alibaba.global.message.platform.data.observer.DataChangeListener;
import com.alibaba.global.message.platform.data.observer.ObservableArrayListEx;
import com.alibaba.global.message.platform.data.observer.ObserverListUIThreadTransformBinder;
import com.alibaba.global.message.platform.init.MessageBoxInitializer;
import com.alibaba.global.message.ripple.domain.IdentifierAndComparable;
import com.alibaba.global.message.ripple.event.EventListener;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.TaskCallback;
import com.alibaba.global.message.ripple.scheduler.BaseRunnable;
import com.alibaba.global.message.ripple.scheduler.Coordinator;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据提供者
 */



public abstract class DataProvider<D extends IdentifierAndComparable, V> implements EventListener {

    public static final String TAG = "DataProvider";

    /**
     * Domain items kept in ascending compareTo order by addData; every change to this list is
     * observed by the binder registered in the constructor.
     */
    public ObservableArrayListEx<D> mDataList = new ObservableArrayListEx<>();//维持了内存数据对象

    /**
     * Identifier-key index that decides whether an incoming item updates an existing one or is
     * inserted; putIndexMap adds entries, and removeData, clearData and processRebase drop them.
     */
    public Map<String, D> mDataMap = new ConcurrentHashMap<>(16);//提供索引

    /**
     * Filled by the binder with converted copies of mDataList items, and returned by getDataList
     * for the UI to observe.
     */
    public ObservableArrayListEx<V> uiDataList = new ObservableArrayListEx<>();//UI数据监听

    public String mIdentifier;

    public DataChangeListener dataChangeListener;

    public ObserverListUIThreadTransformBinder observerListUIThreadTransformBinder;

    /**
     * Becomes true only once registerEvent() reports success, so registerEventImpl keeps retrying
     * on later checkInit calls until then.
     */
    public boolean registerEvent = false;

    public DataProvider(String identifier, DataChangeListener dataChangeListener) {
        this.mIdentifier = identifier;
        this.dataChangeListener = dataChangeListener;
        // Anonymous subclass so the binder's convert delegates to this provider's convertData for
        // every item added to mDataList.
        observerListUIThreadTransformBinder = new ObserverListUIThreadTransformBinder<D, V>(mDataList, uiDataList) {
            @Override
            public V convert(D input) {
                return convertData(input);
            }
        };
        // Registered before any data arrives, so every later change to mDataList reaches
        // uiDataList. registerEventImpl then runs from this constructor, before subclass fields
        // are assigned, so registerEvent implementations can rely only on fields set here.
        mDataList.addOnListChangedCallback(observerListUIThreadTransformBinder);
        registerEventImpl();
    }

    public abstract V convertData(D input);

    public abstract void onDestory();

    public abstract boolean registerEvent();

    /**
     * Runs the initializer check for this identifier, then retries event registration, which
     * returns false while the service is not yet in the container.
     */
    public void checkInit() {
        MessageBoxInitializer.checkInit(mIdentifier);
        registerEventImpl();
    }

    public ObservableArrayList<V> getDataList() {
        return uiDataList;
    }

    /**
     * Returns the last item in sorted order, or null on an empty list; NoticeDataProvider uses it
     * as the paging anchor.
     */
    public D getLastData() {
        if (mDataList.size() - 1 >= 0) {
            return mDataList.get(mDataList.size() - 1);
        }
        return null;
    }

    public D getTopData() {
        if (mDataList.size() > 0) {
            return mDataList.get(0);
        }
        return null;
    }

    private void putIndexMap(D data) {
        if (data == null) {
            return;
        }
        mDataMap.put(data.getIdentifierKey(), data);
    }

    /**
     * Synchronized so that concurrent checkInit calls run the flag check and registration one at a
     * time.
     */
    private synchronized void registerEventImpl() {
        if (!registerEvent) {
            registerEvent = registerEvent();
        }
    }

    private void sortData(List<D> dataList) {
        Collections.sort(dataList);
    }

    /**
     * Splits incoming items into in-place updates and inserts, and returns the inserts. A known
     * key whose item is found by indexOf (which uses D's equals) is replaced at the same position.
     * An unknown key, or a known key that indexOf cannot find, is returned for insertion. Every
     * item is indexed either way. Example: list [A1, B1] with input [B2, C1], where B2 equals B1,
     * sets B2 at index 1 and returns [C1].
     */
    private List<D> updateDataImpl(List<D> data) {
        List<D> list = new ArrayList<>();
        for (D newData : data) {
            if (mDataMap.containsKey(newData.getIdentifierKey())) {
                int index = mDataList.indexOf(newData);
                if (index == -1) {
                    list.add(newData);
                } else {
                    mDataList.set(index, newData);
                }
            }else {
                list.add(newData);
            }
            putIndexMap(newData);
        }
        return list;
    }

    /**
     * 批量添加操作，更新的策略：
     * 1.识别MAP，如果list的所有数据都在map中查找到，更新map和list中数据。
     * 2.如果list中的任何一项数据再MAP查找不到，则按照顺序插入的方式重建list，并更新map中数据。
     * 3.调用刷新接口
     *
     * @param dataList
     */
    private void addData(final List<D> dataList) {
        // Null or empty input returns without notifying the binder.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        final List<D> newList = updateDataImpl(dataList);
        if (newList.size() > 0) {
            // Sorting the new items lets the three cases below compare only the ends of both
            // lists.
            sortData(newList);
            if(mDataList.size() <= 0) {
                mDataList.addAll(newList);
            }else {
                D lastData = mDataList.get(mDataList.size() - 1);
                // Every new item sorts at or after the current tail, so it is appended as one
                // block.
                if(lastData.compareTo(newList.get(0)) <= 0) {
                    mDataList.addAll(newList);
                }else if(mDataList.get(0).compareTo(newList.get(newList.size() - 1)) >= 0){
                    mDataList.addAll(0, newList);
                }else {
                    // Merges two sorted lists with one forward cursor. Each new item goes before
                    // the first existing item it is not greater than, and the cursor then steps
                    // past it. Example: list [1,5,9] with new [3,7]: 3 goes in at index 1, giving
                    // [1,3,5,9] with the cursor at 2; 7 passes 5, then goes in before 9, giving
                    // [1,3,5,7,9].
                    int index = 0;
                    for(D data : newList) {
                        found:{
                            while(index < mDataList.size()){
                                if(data.compareTo(mDataList.get(index)) <= 0) {
                                    mDataList.add(index, data);
                                    index++;
                                    break found;
                                }else {
                                    index++;
                                }
                            }
                        }
                        // Reached only when the scan ran off the end, meaning the item is greater
                        // than everything left. Appending it and advancing the cursor keeps index
                        // equal to size, so the remaining new items are also appended.
                        if(index >= mDataList.size()) {
                            mDataList.add(data);
                            index = index + 1;
                        }
                    }
                }
            }
        }
        // Notifies even when nothing was inserted, because updateDataImpl may have replaced items
        // in place.
        observerListUIThreadTransformBinder.notifyDataSetChanged(dataChangeListener);
    }

    private boolean clearData() {
        mDataList.clear();
        mDataMap.clear();
        return true;
    }

    /**
     * Removes only items whose key is indexed; the list removal relies on D's equals. Notifies
     * only when the input list is non-empty.
     */
    private void removeData(List<D> list) {
        if (list != null && list.size() > 0) {
            for (D data : list) {
                if (mDataMap.containsKey(data.getIdentifierKey())) {
                    mDataList.remove(data);
                    mDataMap.remove(data.getIdentifierKey());
                }
            }
            observerListUIThreadTransformBinder.notifyDataSetChanged(dataChangeListener);
        }
    }

    /**
     * Runs on the serial queue. Existing items are replaced in place, but the list of new items
     * returned by updateDataImpl is not used here, so unknown items enter mDataMap without being
     * added to mDataList.
     */
    public void updateData(final List<D> dataList) {
        Coordinator.doBackGroundSerialTask(new BaseRunnable() {
            @Override
            public void execute() {
                updateDataImpl(dataList);
                observerListUIThreadTransformBinder.notifyDataSetChanged(dataChangeListener);
            }
        });
    }

    /**
     * 回调callback,本地数据和远程数据都会处理
     */
    public class LocalPriorityTaskCallback implements TaskCallback<List<D>> {

        public DataCallback dataCallback;

        /**
         * Set once onData or onError is called; onCompleted uses it to tell whether any result was
         * delivered.
         */
        public boolean completed = false;

        public LocalPriorityTaskCallback(DataCallback callback) {
            this.dataCallback = callback;
        }

        @Override
        public void onData(final DataResult<List<D>> dataResult) {
            // The merge runs later on the serial background queue, while completed is set at once
            // on the calling thread, before that task has run.
            Coordinator.doBackGroundSerialTask(new BaseRunnable() {
                @Override
                public void execute() {
                    // Local results call onCache and then onSuccess. Remote and rebase results
                    // call only onSuccess. Any other source changes no data but still calls
                    // onSuccess.
                    if (dataResult.getSource() == 0) {//本地数据
                        processLocalData(dataResult.getData());
                        if (dataCallback != null) {
                            dataCallback.onCache(dataResult);
                        }
                    } else if (dataResult.getSource() == 1) {
                        processRemoteData(dataResult.getData());
                    } else if (dataResult.getSource() == 2) {
                        processRebase(dataResult.getData());
                    }
                    if (dataCallback != null) {
                        dataCallback.onSuccess(dataResult);
                    }
                }
            });
            completed = true;
        }



        @Override
        public void onError(String errorCode, String errorMsg, Object data) {
            // Runs directly on the calling thread rather than on the serial queue, and leaves the
            // lists untouched.
            MessageLog.e(TAG, errorCode, errorMsg);
            if (dataCallback != null) {
                dataCallback.onError(errorCode, errorMsg);
            }
            completed = true;
        }

        @Override
        public void onCompleted() {
            // When neither data nor an error arrived, the DataCallback still gets onSuccess, with
            // a null result.
            if (!completed && dataCallback != null) {
                dataCallback.onSuccess(null);
            }
        }

        public void processLocalData(List<D> data) {
            addData(data);
        }

        public void processRemoteData(List<D> data) {
            addData(data);
        }

        /**
         * Rebase drops every current item and its index entry, then merges the new batch into the
         * empty list, which becomes exactly that batch in sorted order.
         */
        public void processRebase(List<D> data) {
            if (mDataList != null) {
                mDataList.clear();
            }
            mDataMap.clear();
            processRemoteData(data);
        }
    }

    /**
     * 不处理本地缓存的数据，只更新远程数据，没有的时候插入列表
     */
    public class RemotePriorityTaskCallback extends LocalPriorityTaskCallback {

        public RemotePriorityTaskCallback(DataCallback callback) {
            super(callback);
        }

        /**
         * Local results change nothing, yet onData still calls onCache and onSuccess for them.
         */
        @Override
        public void processLocalData(List<D> data) {
        }

        @Override
        public void processRemoteData(List<D> data) {
            super.processRemoteData(data);
        }
    }

    /**
     * 删除数据
     */
    public class RemoveTaskCallback extends LocalPriorityTaskCallback {

        public RemoveTaskCallback(DataCallback callback) {
            super(callback);
        }

        @Override
        public void onData(final DataResult<List<D>> result) {
            Coordinator.doBackGroundSerialTask(new BaseRunnable() {
                @Override
                public void execute() {
                    removeData(result.getData());
                    if (dataCallback != null) {
                        dataCallback.onSuccess(result);
                    }
                }
            });
            completed = true;
        }
    }

    /**
     * 手动刷新接口，首次收到远程数据时清除老数据，再加载新数据
     */
    public class RefreshTaskCallback extends LocalPriorityTaskCallback {

        /**
         * Only this callback instance's first remote batch clears the old data; later batches are
         * merged.
         */
        public boolean isFirst = true;

        public boolean forceRefresh = true;

        public RefreshTaskCallback(DataCallback callback, boolean forceRefresh) {
            super(callback);
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void processLocalData(List<D> data) {
            // With forceRefresh, cached results are not shown, although the DataCallback still
            // receives onCache.
            if (forceRefresh) {
                return;
            }
            super.processLocalData(data);
        }

        @Override
        public void processRemoteData(List<D> data) {
            if (isFirst) {
                isFirst = false;
                clearData();
            }
            super.processRemoteData(data);
        }
    }

}
