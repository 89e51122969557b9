/*
 * Keeps a second list in step with an observable source list, but applies the edits only on the
 * main thread. Each callback converts the affected source items on its own thread and queues a
 * ListChanges record under the lock. distList is untouched until notifyDataSetChanged posts a
 * message; its handler drains the queue in arrival order, applies each record and then calls the
 * given listener. Changes therefore pile up until the next notify, and a listener sees every
 * change queued before its notify. As in ObserverListBinder, distList must mirror srcList index
 * for index, and moves and onChanged are ignored.
 */
package com.alibaba.global.message.platform.data.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.global.message.kit.Env;

import androidx.core.util.Pools.SynchronizedPool;
import androidx.databinding.ObservableList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ObserverListUIThreadTransformBinder<SRC, DIST> extends ObservableList.OnListChangedCallback<ObservableList<SRC>> {

    public static final String TAG = "ObserverListUIThreadTransformBinder";
    public static final boolean LOG_SWITCH = false;

    /**
     * Operation codes stored in ListChanges.opera. REFRESH is only the message code used by
     * notifyDataSetChanged; the handler treats any message the same way.
     */
    public static final int CHANGED = 1;
    public static final int INSERTED = 2;
    public static final int REMOVED = 3;
    public static final int REFRESH = 100;

    /**
     * Holds up to 100 released records. SynchronizedPool.release throws IllegalStateException if a
     * record already in the pool is released again, so each record may be applied only once.
     */
    public final SynchronizedPool<ListChanges> sListChanges = new SynchronizedPool<ListChanges>(100);

    public boolean transitive = true;
    /**
     * Guards listChangesList, which callback threads append to while the main-thread handler
     * drains it.
     */
    public ReentrantLock lock = new ReentrantLock();
    /**
     * Pending edits in the order the callbacks arrived. The handler applies them in that order,
     * which matters because each record's indexes assume the earlier records were already applied.
     */
    public List<ListChanges> listChangesList = new ArrayList<>();

    public List<SRC> srcList;
    /**
     * Written only from the main-thread handler, in handleHandleMessage.
     */
    public List<DIST> distList;
    public Handler mHandler;


    public ObserverListUIThreadTransformBinder(List<SRC> srcList, List<DIST> distList) {
        this.srcList = srcList;
        this.distList = distList;
        // Bound to the main looper, so list edits and the listener run on the UI thread whichever
        // thread calls notifyDataSetChanged.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                List<ListChanges> list;
                try {
                    lock.lock();
                    // The queue is copied and cleared under the lock, then applied outside it, so
                    // callbacks can keep queuing while distList is being edited. Records queued in
                    // the meantime wait for the next message.
                    list = new ArrayList<>(listChangesList);
                    listChangesList.clear();
                }finally {
                    lock.unlock();
                }

                if (list.size() > 0) {
                    for (ListChanges changes : list) {
                        handleHandleMessage(changes);
                    }
                }

                // The listener is the object passed to notifyDataSetChanged; with a null listener
                // the changes are applied and no one is notified.
                DataChangeListener listener = (DataChangeListener) msg.obj;
                if(listener!=null){
                    listener.notifyDataSetChanged();
                }

            }
        };


    }

    /**
     * Applies one queued record to distList and then returns it to the pool.
     */
    private void handleHandleMessage(ListChanges listChanges) {

        switch (listChanges.opera){

            case CHANGED: {
                // Item i of the record maps to list index i minus start, so start 4 with two items
                // sets dist indexes 4 and 5. Indexes outside distList's current size are skipped.
                for (int i = listChanges.start; i < listChanges.end; i++) {
                    if (i >= 0 && i < distList.size()) {
                        distList.set(i, listChanges.list.get(i - listChanges.start));
                    }
                }
            }
            break;
            case INSERTED:{
                // A negative start appends the items; a start past distList's size makes addAll
                // throw IndexOutOfBoundsException.
                if (listChanges.start >= 0) {
                    distList.addAll(listChanges.start, listChanges.list);
                } else {
                    distList.addAll(listChanges.list);
                }
            }
            break;

            case REMOVED: {
                // The end is clipped to the list as it is now: start 3 and end 8 on a six-item
                // list removes indexes 3 to 5. An empty or negative range removes nothing.
                if(listChanges.end > distList.size()){
                    listChanges.end = distList.size();
                }
                if (listChanges.start >= 0 && listChanges.start < listChanges.end){
                    if (distList instanceof ObservableTransmitList) {
                        // 源数据的移除事件与 ObservableTransmitList 的移除事件一致。
                        ((ObservableTransmitList) distList).removeRange(listChanges.start, listChanges.end);
                    } else {

                        if (transitive) {
                            // 源数据已经移除，此时还需要针对 src 被移除的数据，移除转化后的数据，需要遍历处理。除非设置transitive为false
                            throw new IllegalStateException("not support transitive. please check distList.");
                        } else {

                            // 数据不可被转换，则可以采用遍历查找相同对象的方式移除内存中已经被移除的数据。
                            List<DIST> remove = new ArrayList<>();
                            // Copied before removeAll so that it does not read a view of the list
                            // it is changing. Every dist item equal to a copied one is removed,
                            // even outside the range.
                            List<DIST> subList = distList.subList(listChanges.start, listChanges.end);
                            remove.addAll(subList);
                            distList.removeAll(remove);
                        }
                    }
                }
            }
            break;

        }

        // 放回对象池
        sListChanges.release(listChanges);
    }

    private ListChanges acquire(int start , int end ,int opera){
        ListChanges listChanges = sListChanges.acquire();
        if(listChanges == null){
            listChanges = new ListChanges();
        }
        listChanges.start = start;
        listChanges.end = end;
        listChanges.opera = opera;
        return null;
    }


    /**
     * One queued edit: an operation code, the half-open range start to end, and, for CHANGED and
     * INSERTED, the already converted items. REMOVED records carry no list. The private
     * constructor keeps creation inside the binder.
     */
    public class ListChanges{
        public int opera;
        public int start;
        public int end;
        public List<DIST> list;

        private ListChanges() {
        }
    }

    /**
     * 为 true 时，distList 需实现 ObservableTransmitList 才能处理移除；
     * 为 false 时，按相同对象从 distList 中移除数据。
     * @param enable Default true
     */
    public void enableTransitive(boolean enable) {
        this.transitive = enable;
    }


    /**
     * Queues the apply step; until this is called, recorded changes do not reach distList.
     * Handler.sendMessage may be called from any thread.
     */
    public void notifyDataSetChanged(DataChangeListener listener){
        mHandler.sendMessage(Message.obtain(mHandler, REFRESH, listener));
    }


    @Override
    public void onChanged(ObservableList<SRC> sender) {
        // 无操作
    }

    /**
     * Conversion happens here on the callback thread, and end is start plus the number of items
     * converted. For example, positionStart 2 with itemCount 3 on a four-item source gives a
     * record for indexes 2 and 3 in release builds, while debug builds throw at position 4.
     */
    @Override
    public void onItemRangeChanged(ObservableList<SRC> sender, int positionStart, int itemCount) {
        List<DIST> list = new ArrayList<>();

        for (int i = 0; i < itemCount; i++) {
            int position = positionStart + i;
            if (position >= 0 && position < srcList.size()){
                DIST distData = convert(srcList.get(position));
                list.add(distData);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalArgumentException("onItemRangeChanged out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }

        ListChanges listChanges = new ListChanges();
        listChanges.opera = CHANGED;
        listChanges.list = list;
        listChanges.start = positionStart;
        listChanges.end = positionStart+list.size();

        try {
            lock.lock();
            listChangesList.add(listChanges);
        } finally {
            lock.unlock();
        }

    }

    @Override
    public void onItemRangeMoved(ObservableList<SRC> sender, int fromPosition, int toPosition, int itemCount) {
        // 无操作
    }

    /**
     * Converts the inserted source items now, reading them back from srcList because the source
     * already contains them. Positions past its size throw in debug builds and are dropped
     * otherwise.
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

        ListChanges listChanges = new ListChanges();
        listChanges.opera = INSERTED;
        listChanges.list = list;
        listChanges.start = positionStart;
        listChanges.end = positionStart+list.size();

        try {
            lock.lock();
            listChangesList.add(listChanges);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only the range is recorded; it is checked against distList when applied. A negative start
     * throws in debug builds and is dropped otherwise.
     */
    @Override
    public void onItemRangeRemoved(ObservableList<SRC> sender, int positionStart, int itemCount) {

        int end = positionStart + itemCount;

        if (positionStart >= 0) {
            ListChanges listChanges = new ListChanges();
            listChanges.opera = REMOVED;
            listChanges.start = positionStart;
            listChanges.end = end;

            try {
                lock.lock();
                listChangesList.add(listChanges);
            } finally {
                lock.unlock();
            }
        } else {
            if ( Env.isDebug()) {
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
