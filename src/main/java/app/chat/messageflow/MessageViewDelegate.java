/*
 * Shared bubble logic for one message plug-in. It lazily takes two view types from the host, one
 * per direction, and inflates the left or right layout by type. It binds the time, send status,
 * avatar, name and description of a message. It also wires click, long-click, touch and resend
 * listeners that turn view interactions into named Events. Each Event carries the MessageVO stored
 * in the view's tag and goes to every entry in eventListeners, so bindData must set tags before
 * any interaction can fire. updateVisibility collapses the time row and bottom spacing between
 * consecutive same-direction messages.
 */
package app.chat.messageflow;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.MessageViewHolder;
import app.message.util.ImageViewUtil;
import app.ui.widget.FeatureImageView;

import java.util.List;

public class MessageViewDelegate {

    /**
     * 气泡代理
     */

    public int leftType = -1;

    /**
     * Both types stay -1 until getItemType first asks the host to allocate them.
     */
    public int rightType = -1;

    /**
     * Not set on the content view directly; the single-tap path of ContentGestureListener calls
     * it.
     */
    public View.OnClickListener contentClickListener = new ClickEventDispatcher("message_click_content");

    public View.OnLongClickListener contentLongClickListener = new ClickEventDispatcher("message_long_click_content");

    /**
     * Declared as the concrete class because onDoubleTap calls its handleView directly.
     */
    public ClickEventDispatcher textDoubleClickListener = new ClickEventDispatcher("message_double_click_text");

    public View.OnClickListener headClickListener = new ClickEventDispatcher("message_click_headimg");

    public View.OnLongClickListener headLongClickListener = new ClickEventDispatcher("message_long_click_headimg");

    /**
     * Attached to the failure icon in bindStateViews, where the icon's tag holds the failed
     * message.
     */
    public View.OnClickListener resendClickListener = new ClickEventDispatcher("message_click_resend");

    public MessageView.Host host;

    public List<EventListener> eventListeners;

    public int leftLayoutRes = 0;

    public int rightLayoutRes = 0;
    public String bizCode = "";

    /**
     * When set, attached once as a feature to a FeatureImageView avatar that has a URL to load.
     */
    public Object extraImageConfig = null;

    public MessageViewDelegate(MessageView.Host host, List<EventListener> eventListeners,int leftLayoutRes,int rightLayoutRes,String bizCode) {
        this.bizCode =bizCode;
        this.host = host;
        this.eventListeners = eventListeners;
        this.leftLayoutRes = leftLayoutRes;
        this.rightLayoutRes = rightLayoutRes;
    }

    /**
     * Does nothing for null data. Status 1 shows the progress bar and status 2 shows the failure
     * icon; either one first inflates the state stub if it is still pending. Any other status
     * hides both views. When the holder has an avatar view, data.tag must hold a MessageDO,
     * because the code casts it and reads its fields without a check.
     */
    public  void bindData(MessageViewHolder holder, MessageVO data, int position) {
        if(data != null) {
            if (data.formatTime != null) {
                // The white time colour is applied only for this one bizCode value.
                if ("lzdMall".equals(bizCode)) {
                    holder.sendTime.setTextColor(holder.sendTime.getContext().getResources().getColor(R.color.msg_white));
                }
                holder.sendTime.setVisibility(View.VISIBLE);
                holder.sendTime.setText(data.formatTime);
            } else {
                holder.sendTime.setVisibility(View.GONE);
            }
            if (null != holder.senderInfoLayout) {
                holder.senderInfoLayout.setVisibility(View.GONE);
            }
            if (data.status == 1) {
                if (holder.stateStub != null) {//stub需要inflate，
                    bindStateViews(holder);
                }
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }
            if (data.status == 2) {//发送失败
                if (holder.stateStub != null) {//stub需要inflate，
                    bindStateViews(holder);
                }
                if (holder.statusIcon != null) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setTag(data);
                }
            } else {
                if (holder.statusIcon != null) {
                    holder.statusIcon.setVisibility(View.GONE);
                }
            }

            if (null != holder.userHead) {
                holder.userHead.setAutoRelease(false);
                MessageDO messageDO = (MessageDO) data.tag;
                int defaultAvatar = ImageViewUtil.getDefaultAvatarRes(messageDO.senderAccountType);

                String url = null;
                if (messageDO.extendData != null) {
                    // The avatarUrl entry in extendData takes priority, and headUrl is the
                    // fallback when that entry is missing or empty.
                    url = (String) messageDO.extendData.get("avatarUrl");
                }
                if (TextUtils.isEmpty(url)) {
                    url = data.headUrl;
                }
                if (holder.userHead.getImageView() instanceof FeatureImageView) {
                    FeatureImageView imageView = (FeatureImageView) holder.userHead.getImageView();
                    if (!TextUtils.isEmpty(url) && extraImageConfig != null) {
                        // Checking by feature class means rebinding a recycled holder does not
                        // attach the same feature type a second time.
                        if (imageView.getFeature(extraImageConfig.getClass()) == null) {
                            imageView.attachFeature(extraImageConfig);
                        }
                    }
                }
                // The default avatar for the sender's account type serves as both placeholder and
                // error image.
                ImageViewUtil.setImageUrl(holder.userHead, url, defaultAvatar, defaultAvatar);
                if (data.name != null) {
                    // The name goes into the avatar's content description, which is why the
                    // visible name label below is marked unimportant for accessibility.
                    holder.userHead.setContentDescription(data.name + "头像");
                } else {
                    holder.userHead.setContentDescription("头像");
                }
            }


            if (null != holder.userName) {
                if (data != null && data.name != null) {
                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userName.setText(data.name);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.userName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                } else {
                    holder.userName.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.userName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    }
                }
            }
            // These tags are what ClickEventDispatcher.fireEvent casts back to MessageVO when an
            // event fires.
            if (null != holder.contentView) {
                holder.contentView.setTag(data);
            }
            if (null != holder.userHead) {
                holder.userHead.setTag(data);
            }
            if (holder.chatDesc != null) {
                holder.chatDesc.setVisibility(View.GONE);
                // The description row stays hidden unless contentDes has non-empty text.
                if(data.contentDes != null && !TextUtils.isEmpty(data.contentDes.content)){
                    holder.chatDesc.setVisibility(View.VISIBLE);
                    if("lzdMall".equals(bizCode)){
                        holder.chatDesc.setTextColor(holder.chatDesc.getContext().getResources().getColor(R.color.msg_white));
                    }
                    holder.chatDesc.setText(data.contentDes.content);
                }

            }
        }
    }
    /**
     * For callers that inflate the item view themselves; it wires the same listeners as
     * onCreateViewHolder.
     */
    public MessageViewHolder createHolder(View convertView) {
        MessageViewHolder holder = new MessageViewHolder(convertView);
        setupListeners(holder);
        return holder;
    }

    /**
     * getItemType must have run first. A viewType that matches neither leftType nor rightType
     * leaves layoutRes at 0 for the inflater.
     */
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = 0;
        if(viewType == rightType){
            layoutRes = rightLayoutRes;
        }
        if(viewType == leftType){
            layoutRes = leftLayoutRes;
        }
        View view = LayoutInflater.from(host.getViewContext()).inflate(layoutRes, parent, false);
        MessageViewHolder holder = new MessageViewHolder(view);
        setupListeners(holder);
        return holder;
    }

    public final void setupListeners(MessageViewHolder holder){
        if (holder.userHead != null) {
            holder.userHead.setClickable(true);
            holder.userHead.setOnClickListener(headClickListener);
            holder.userHead.setOnLongClickListener(headLongClickListener);
        }
        // A holder with no pending stub looks up its state views at once. Otherwise the lookup
        // waits until bindData first needs a status view.
        if (holder.stateStub == null) {
            bindStateViews(holder);
        }

        // contentView must exist in every layout, since it is used here without a null check. Its
        // touch listener fires a touch event and then feeds the gesture detector, which produces
        // the click and double-click events.
        GestureDetector gesture = new GestureDetector(host.getViewContext().getApplicationContext(), new ContentGestureListener(holder.contentView));
        holder.contentView.setOnTouchListener(new ClickEventDispatcher("message_touch_content").setGestureDetector(gesture));
        holder.contentView.setClickable(true);
        holder.contentView.setOnLongClickListener(contentLongClickListener);
    }


    public View.OnLongClickListener getLongClickListener(){
        return contentLongClickListener;
    }


    public Context getViewContext() {
        return host.getViewContext();
    }


    /**
     * Allocation is lazy and ordered left then right. With the host counter still at -1, leftType
     * becomes 0 and rightType 1. Direction 0 maps to the right layout and every other value to the
     * left.
     */
    public  int getItemType(MessageVO message, int position) {
        if(leftType == -1){
            leftType = host.allocateType();
        }
        if(rightType == -1){
            rightType = host.allocateType();
        }
        if(message.direction == 0){
            return rightType;
        }else{
            return leftType;
        }
    }

    /**
     * Resets to the large bottom spacing and switches to the small one only when the next message
     * has the same direction and no time label. Example: messages 3 and 4 both have direction 1
     * and message 4 has a null formatTime, so holder 3 gets the small spacing. The last item, or a
     * pair with a hidden-type message, keeps the large spacing. Any exception is swallowed and
     * printed only in debug builds.
     */
    public final void updateAvatarVisibility(MessageViewHolder holder, List<MessageVO> messages, int position) {
        try {
            if (holder.baseBottomBig == null || holder.baseBottomSmall == null) {
                return;
            }
            holder.baseBottomSmall.setVisibility(View.GONE);
            holder.baseBottomBig.setVisibility(View.VISIBLE);
            if (messages == null || messages.isEmpty()) {
                return;
            }
            if (position >= messages.size() - 1) {
                return;
            }
            int nextPosition = position + 1;
            if (nextPosition >= messages.size()) {
                return;
            }
            MessageVO nextMessageVO = messages.get(nextPosition);
            MessageVO preMessageVO = messages.get(position);
            if (isHiddenType(preMessageVO) || isHiddenType(nextMessageVO)) {
                return;
            }
            if (nextMessageVO.direction == preMessageVO.direction && TextUtils.isEmpty(nextMessageVO.formatTime)) {
                holder.baseBottomSmall.setVisibility(View.VISIBLE);
                holder.baseBottomBig.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (Env.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows baseView by default. It hides it only when the previous message has the same
     * direction, the holder has an avatar view, and this message has no time label. The first
     * position always stays visible.
     */
    public final void updateTimeVisibility(MessageViewHolder holder, List<MessageVO> messages, int position) {
        try {
            if (holder.baseView == null) {
                return;
            }
            holder.baseView.setVisibility(View.VISIBLE);
            if (messages == null || messages.isEmpty()) {
                return;
            }
            if (position >= messages.size()) {
                return;
            }
            int prePosition = position - 1;
            if (prePosition < 0) {
                return;
            }
            MessageVO preMessageVO = messages.get(prePosition);
            MessageVO messageVO = messages.get(position);
            if (isHiddenType(preMessageVO)) {
                return;
            }
            if (isHiddenType(messageVO)) {
                return;
            }
            if (preMessageVO.direction == messageVO.direction && holder.userHead != null && TextUtils.isEmpty(messageVO.formatTime)) {
                holder.baseView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (Env.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void updateVisibility(MessageViewHolder holder, List<MessageVO> messages, int position) {
        updateTimeVisibility(holder, messages, position);
        updateAvatarVisibility(holder, messages, position);
    }

    /**
     * A ViewStub can be inflated only once. Clearing holder.stateStub afterwards stops later calls
     * from inflating it again, and the state views are then looked up in itemView.
     */
    public final void bindStateViews(MessageViewHolder holder) {
        View convertView = holder.itemView;
        ViewStub stateStub = holder.stateStub;

        if (stateStub != null) {
            stateStub.inflate();
        }
        holder.stateStub = null;
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_state);
        holder.statusIcon = convertView.findViewById(R.id.tv_fail);

        if (holder.statusIcon != null) {
            holder.statusIcon.setClickable(true);
            holder.statusIcon.setOnClickListener(resendClickListener);
        }
    }

    /**
     * Double taps fire the double-click event. Single taps fire the click event only after the
     * detector rules out a double tap.
     */
    public class ContentGestureListener extends GestureDetector.SimpleOnGestureListener {

        public View v;

        public ContentGestureListener(View v) {
            this.v = v;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            textDoubleClickListener.handleView(v);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            contentClickListener.onClick(v);
            return false;
        }
    }


    /**
     * One dispatcher per event name. fireEvent builds an Event from that name and the view's tag
     * and passes it to each listener in list order. The tag must be a MessageVO or null, and
     * eventListeners must be non-null when an event fires.
     */
    public class ClickEventDispatcher implements View.OnClickListener ,View.OnLongClickListener, View.OnTouchListener  {

        public String eventName;
        public GestureDetector gestureDetector;

        public ClickEventDispatcher(String eventName){
            this.eventName = eventName;
        }

        public ClickEventDispatcher setGestureDetector(GestureDetector gestureDetector){
            this.gestureDetector = gestureDetector;
            return this;
        }

        @Override
        public void onClick(View v) {
            handleView(v);
        }

        public void handleView(View v){
            fireEvent(v);
        }

        @Override
        public boolean onLongClick(View v) {
            fireEvent(v);
            // Returning true consumes the long press so no click follows it.
            return true;
        }

        public final void fireEvent(View v) {
            Event event = new Event(eventName, (MessageVO)v.getTag());
            notifyListeners(event);
        }

        public final void notifyListeners(Event event) {
            for (EventListener eventListener : eventListeners
                 ) {
                eventListener.onEvent(event);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Fires the touch event for every MotionEvent, moves included, then returns the
            // detector's result. Without a detector it returns false, so the view's own long-click
            // handling still runs.
            fireEvent(view);
            if(gestureDetector != null){
                return gestureDetector.onTouchEvent(motionEvent);
            }
            return false;
        }
    }

    /**
     * Compares message.type as text against three fixed codes. A match stops the time and avatar
     * grouping in the two update methods.
     */
    public final boolean isHiddenType(MessageVO message) {
        if (TextUtils.equals(message.type, String.valueOf(2))) {
            return true;
        } else if (TextUtils.equals(message.type, String.valueOf(10009))) {
            return true;
        } else if (TextUtils.equals(message.type, String.valueOf(10010))) {
            return true;
        } else {
            return false;
        }
    }



}
