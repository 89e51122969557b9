/*
 * Drives a RecyclerView of chat messages by routing each item to one of several registered
 * MessageView plug-ins. getItemViewType picks the first plug-in that accepts a message and returns
 * a type, and records that type with its plug-in in typeViews. onCreateViewHolder and
 * onBindViewHolder then find the plug-in by type alone, so a type must be resolved before its
 * holders are created or bound. The adapter is also the plug-ins' host: it hands out unique type
 * numbers and computes each message's time label, cached per message.
 */
package app.chat.messageflow;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;

import androidx.core.os.TraceCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageView.Host {

    public List<MessageVO> messages;
    /**
     * Starts at -1, so the first allocateType call returns 0 and each later call returns the next
     * integer. Types therefore stay unique across all plug-ins.
     */
    public int typeCounter = -1;
    public List<MessageView> views;
    public boolean observeAttach = false;
    public TypeAllocationListener delegate;
    public int timeMode;
    public MessageView activeView;
    /**
     * Filled only by getItemViewType. For a type missing here, onCreateViewHolder returns null and
     * onBindViewHolder skips binding.
     */
    private Map<Integer, MessageView> typeViews = new HashMap<Integer, MessageView>();

    /**
     * Holds one label per message object, including null for hidden labels. setTimeMode clears it
     * because labels depend on the mode.
     */
    public Map<MessageVO,String> timeTextCache = new HashMap<MessageVO, String>();

    public static interface TypeAllocationListener{
        void onTypeAllocated(int type);
    }

    public MessageAdapter(Context context) {
        this(context, 0);
    }


    public Context context;
    public MessageAdapter(Context context, int timeMode) {
        super();
        this.context = context;
        messages = new ArrayList<>();
        views = new ArrayList<>();
        this.timeMode = timeMode;
    }



    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id does not follow a message that moves in the
        // list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (messages.size() <= position)
            return -1;
        MessageVO messageVO = messages.get(position);
        // The time label is stored on the message before the type is resolved, so the plug-in's
        // bind code can read formatTime.
        messageVO.formatTime = formatTime(messageVO, position);
        int type = -1;
        // Plug-ins are tried newest-first, because addView inserts at the front. An exception from
        // isSupportType or getType is logged and counts as no match or -1. The first plug-in that
        // returns a type other than -1 wins.
        for (MessageView messageView : views) {
            boolean supported = false;
            try {
                supported = messageView.isSupportType(messageVO);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
            }
            if (!supported)
                continue;
            // Every plug-in that claims support overwrites these two fields. They reflect the last
            // one tried, which need not be the one that returned the type.
            activeView = messageView;
            observeAttach = messageView.isObserveAttachStateTrace(messageVO);
            try {
                type = messageView.getType(messageVO, position);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
            }
            if (type != -1) {
                typeViews.put(type, messageView);
                break;
            }
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageVO messageVO = messages.get(position);
        if (Env.isDebug()) {
            MessageLog.d(TAG, "[onBindViewHolder] type:" + holder.getItemViewType() + " position:" + position);
        }
        activeView = typeViews.get(holder.getItemViewType());
        if (activeView != null) {
            try {
                // The plug-in receives the whole list before the single bind, so it can inspect
                // neighbouring messages. In debug builds a failure is rethrown; otherwise it is
                // only logged and the holder keeps its old content.
                activeView.onBindMessageVOList(messages);
                activeView.onBindViewHolder(holder, messageVO, position);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
                if (Env.isDebug())
                    throw e;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (Env.isDebug()) {
            MessageLog.d(TAG, "[onCreateViewHolder] type:" + viewType);
            TraceCompat.beginSection("createViewHolder");
        }
        RecyclerView.ViewHolder holder = null;
        // Returns null when the type was never recorded or when, outside debug builds, the plug-in
        // throws.
        activeView = typeViews.get(viewType);
        if (activeView != null) {
            try {
                holder = activeView.onCreateViewHolder(parent, viewType);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
                if (Env.isDebug())
                    throw e;
            }
        }

        return holder;
    }

    public void setDelegate(TypeAllocationListener listener) {
        this.delegate = listener;
    }

    public List<MessageVO> getData() {
        return messages;
    }

    public void setData(List<MessageVO> dataSource) {
        messages = dataSource;
    }

    @Override
    public int allocateType() {
        typeCounter++;
        if (delegate != null) {
            delegate.onTypeAllocated(typeCounter);
        }
        return typeCounter;
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    public void addView(MessageView view) {
        // Front insertion gives later-added plug-ins priority in getItemViewType, and onCreate
        // hands them this adapter as their host.
        views.add(0, view);
        view.onCreate(this);
    }

    public void destroyViews() {
        for (MessageView view : views) {
            view.onDestory();
        }
    }

    public void removeView(MessageView view) {
        view.onDestory();
        views.remove(view);
    }

    public void setTimeMode(int mode) {
        this.timeMode = mode;
        timeTextCache.clear();
    }

    public final String formatTime(MessageVO message, int position) {
        // Using containsKey rather than a null check lets a cached null label return early too.
        // Nothing is cached when messages is null.
        if (timeTextCache.containsKey(message)) {
            return timeTextCache.get(message);
        }
        String text = null;
        if (messages == null) {
            return null;
        }
        if (this.timeMode == 0) {
            text = formatTimeByInterval(message, position);
        } else {

            text = formatTimeByMode(message);
        }
        return text;
    }

    public final String localizeDate(String dateStr) {
        // Only strings that begin with Yesterday are translated, and replace then swaps every
        // occurrence for the localized resource text.
        if ((dateStr != null) && dateStr.startsWith("Yesterday")){
            String translated = Env.getApplication().getResources().getString(R.string.lazada_im_yesterday);
            dateStr = dateStr.replace("Yesterday", translated);
        }
        return dateStr;
    }

    /**
     * Shows a label only when this message is at least five minutes from the one before it. The
     * first position, a list of fewer than two, or a null predecessor always get a label. The gap
     * is divided by 300000 ms with integer division before abs: 299000 ms gives 0 and no label,
     * while 420000 ms or -360000 ms give 1 and a label. The result is cached, null included.
     */
    public final String formatTimeByInterval(MessageVO message, int position) {
        String text = null;
        if (messages.size() >= 2) {
            if (position != 0) {
                MessageVO preMessageVO = messages.get(position - 1);

                if (preMessageVO != null) {
                    long interval = message.time - preMessageVO.time;
                    long diff = Math.abs(interval / (1000 * 60 * 5));
                    if (diff >= 1) {
                        text = message.strTime;
                        text = localizeDate(text);
                    }
                } else {
                    text = message.strTime;
                    text = localizeDate(text);
                }
            } else {
                text = message.strTime;
                text = localizeDate(text);
            }
        } else {
            text = message.strTime;
            text = localizeDate(text);
        }
        timeTextCache.put(message, text);
        return text;
    }

    public final String formatTimeByMode(MessageVO message) {
        // Always shows the message's own time text, localized and cached, whatever its neighbours
        // hold.
        String text = message.strTime;
        text = localizeDate(text);
        timeTextCache.put(message, text);
        return text != null ? text : null;
    }

    public static String TAG = "g.n.b.a.e.f.b";
}
