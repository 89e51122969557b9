/*
 * Records source-list changes from any thread and replays them on the main thread. Callbacks
 * convert source items at once and append a ListChanges entry under the lock, but nothing touches
 * distList until notifyDataSetChanged runs. That call drains the queue, wraps the snapshot and an
 * adapter in a pooled MsgData and posts it to a main-looper handler. The handler applies the
 * changes in order, refreshes the adapter and returns the MsgData to the pool. Moves and
 * whole-list changes are ignored.
 */
package com.taobao.message.platform.dataprovider;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.global.message.platform.data.observer.ObservableTransmitList;
import com.taobao.message.kit.util.Env;

import androidx.core.util.Pools.SynchronizedPool;
import androidx.databinding.ObservableList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * description : ObserverListBinder任务到主线程的修改任务转载
 */

abstract public class ObserverListUIThreadTransformBinder<SRC, DIST> extends ObservableList.OnListChangedCallback<ObservableList<SRC>> {
    public static final String TAG = "ObserverListUIThreadTransformBinder";
    public static final boolean LOG_SWITCH = false;

    public List<SRC> srcList;
    public List<DIST> distList;

    /**
     * When true, removals require distList to be an ObservableTransmitList; any other list type
     * throws on the main thread.
     */
    public boolean transitive = true;
    /**
     * Bound to the main looper, so distList and the adapter are changed only on the main thread.
     */
    public Handler mHandler;

    /**
     * Operation codes stored in ListChanges.opera.
     */
    public final static int CHANGED = 1;
    public final static int INSERTED = 2;
    public final static int REMOVED = 3;

    /**
     * Message code of posted batches; the handler does not inspect it.
     */
    public final static int REFRESH = 100;

    public void enableTransitive(boolean enable) {
        this.transitive = enable;
    }


    public ObserverListUIThreadTransformBinder(List<SRC> srcList, List<DIST> distList) {
        this.srcList = srcList;
        this.distList = distList;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any exception is printed and swallowed, so the rest of that batch, the adapter
                // refresh and the pool release are skipped.
                try {
                    MsgData msgData = (MsgData)msg.obj;
                    if(msgData.listChanges != null) {
                        // Changes are applied in the order the callbacks queued them, since each
                        // one's positions assume the earlier ones were already applied.
                        for (ListChanges changes : msgData.listChanges) {
                            handleHandleMessage(changes);
                        }
                    }
                    if(msgData.adapter != null){
                        msgData.adapter.notifyDataSetChanged();
                    }
                    //归还
                    msgData.listChanges = null;
                    // References are dropped before release so a pooled object does not keep lists
                    // or the adapter alive.
                    msgData.adapter = null;
                    sListChanges.release(msgData);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Keeps up to 100 spare MsgData objects; acquire creates a new one when the pool is empty.
     */
    public final SynchronizedPool<MsgData> sListChanges = new SynchronizedPool<>(100);

    private MsgData acquire(List<ListChanges> changes,RefreshToAdapter adapter) {
        MsgData sListChanges2 = sListChanges.acquire();
        if(sListChanges2 == null){
            sListChanges2 = new MsgData();
        }
        sListChanges2.listChanges = changes;
        sListChanges2.adapter = adapter;
        return sListChanges2;
    }

    private void handleHandleMessage(ListChanges listChanges){
        switch (listChanges.opera) {
            case INSERTED:
                if (listChanges.start >= 0) {
                    distList.addAll(listChanges.start, listChanges.list);
                } else {
                    distList.addAll(listChanges.list);
                }
                break;
            case CHANGED:
                // end equals start plus the converted count, so i - start indexes list; positions
                // past distList are skipped.
                for (int i = listChanges.start; i < listChanges.end; i++) {
                    if (i >= 0 && i < distList.size()) {
                        distList.set(i, listChanges.list.get(i - listChanges.start));
                    }
                }
                break;

            case REMOVED:

                // end is clamped to the current size; an empty or negative range removes nothing.
                if (listChanges.end > distList.size()) listChanges.end = distList.size();
                if (listChanges.start >= 0 && listChanges.start < listChanges.end) {
                    if (distList instanceof ObservableTransmitList) {
                        ((ObservableTransmitList<DIST>) distList).removeRange(listChanges.start, listChanges.end);
                    } else {
                        if (transitive) {
                            throw new IllegalStateException("not support transitive. please check distList.");
                        }
                        // removeAll drops every element equal to one in the range, wherever it
                        // sits in distList.
                        List<DIST> removeList =  new ArrayList<>();
                        removeList.addAll(distList.subList(listChanges.start, listChanges.end));
                        distList.removeAll(removeList);
                    }
                }
                break;
            default:
                break;
        }
    }

    public abstract DIST convert(SRC t);

    /**
     * Carries one drained batch of changes and the adapter to refresh after them.
     */
    public class MsgData {
        public List<ListChanges> listChanges;
        public RefreshToAdapter adapter;

        private MsgData() {}
    }

    /**
     * One queued change: the opera code, the converted items (null for REMOVED) and the start and
     * end range.
     */
    public class ListChanges {
        public int opera;
        public List<DIST> list;
        public int start;
        public int end;

        private ListChanges() {}
    }

    /**
     * Guarded by lock; callbacks append to it and notifyDataSetChanged drains it.
     */
    public List<ListChanges> listChangesList = new ArrayList<ListChanges>();

    /**
     * The queue is copied and cleared under the lock, so callbacks may keep queuing while the main
     * thread applies the snapshot.
     */
    public void notifyDataSetChanged(RefreshToAdapter adapter){
        lock.lock();
        List<ListChanges> tempList;
        try {
            tempList = new ArrayList<>(listChangesList);
            listChangesList.clear();
        }finally {
            lock.unlock();
        }

        MsgData data = acquire(tempList, adapter);
        // Posted even when the snapshot is empty, so the adapter is still refreshed.
        mHandler.sendMessage(Message.obtain(mHandler, REFRESH, data));
    }

    public ReentrantLock lock = new ReentrantLock();

    @Override
    public void onChanged(ObservableList<SRC> c) {
    }

    @Override
    public void onItemRangeChanged(ObservableList<SRC> c, int start, int count) {
        // Conversion happens now on the caller's thread; for example, start 3 and count 2 convert
        // source items 3 and 4 and record the range 3 to 5.
        List<DIST> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = start + i;
            if(index >= 0 && index < srcList.size()) {
                DIST dist = convert(srcList.get(index));
                list.add(dist);
            }else{
                if(Env.isDebug()){
                    throw new IllegalArgumentException("onItemRangeChanged out of size. positionStart: " + start + " itemCount: " + count + " listSize: " + srcList.size());
                }
            }
        }
        ListChanges listChanges = new ListChanges();
        listChanges.opera = CHANGED;
        listChanges.list = list;
        listChanges.start = start;
        listChanges.end = start+list.size();
        lock.lock();
        try {
            listChangesList.add(listChanges);
        }finally {
            lock.unlock();
        }
    }

    @Override
    public void onItemRangeInserted(ObservableList<SRC> c, int start, int count) {
        List<DIST> list = new ArrayList<>();
        for(int i=0;i<count;i++) {
            int index = start + i;
            // Only the upper bound is checked; end is recorded but not read when INSERTED is
            // applied.
            if(index<srcList.size()){
                list.add(convert(srcList.get(index)));
            }else{
                if(Env.isDebug()){
                    throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + start + " itemCount: " + count + " listSize: " + srcList.size());
                }
            }
        }
        ListChanges listChanges = new ListChanges();
        listChanges.opera = INSERTED;
        listChanges.list = list;
        listChanges.start = start;
        listChanges.end = start+list.size();
        lock.lock();
        try {
            listChangesList.add(listChanges);
        }finally {
            lock.unlock();
        }

    }

    @Override
    public void onItemRangeMoved(ObservableList<SRC> messageObservableMessageList, int fromPosition, int toPosition, int itemCount) {
        //not support now

    }

    @Override
    public void onItemRangeRemoved(ObservableList<SRC> c, int start, int count) {
        int end = start + count;
        // Only start is checked; end may exceed distList and is clamped when applied.
        if (start >= 0) {
            ListChanges listChanges = new ListChanges();
            listChanges.opera = REMOVED;
            listChanges.start = start;
            listChanges.end = end;
            lock.lock();
            try {
                listChangesList.add(listChanges);
            }finally {
                lock.unlock();
            }
        } else {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + start + " itemCount: " + count + " listSize: " + srcList.size());
            }
        }
    }
}
