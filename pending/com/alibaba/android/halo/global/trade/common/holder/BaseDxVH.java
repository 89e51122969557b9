/*
 * Redraws a list component from push messages. While resumed, the holder is registered on the
 * default EventBus. Each PushMessage whose body equals key is copied into an event object and
 * handed to the SDK renderer, and the view the renderer returns replaces the container's children.
 * renderView only stores the view model and gives it the context, so the renderer always receives
 * the view model from the latest renderView call.
 */
package com.alibaba.android.halo.global.trade.common.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.tmoversea.android.R;

import app.trade.push.model.PushMessage;
import app.halo.floor.NativeAdapterDelegate;
import app.pipeline.c0;
import g.r.f.q.c1.f.f_2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
/**
 * Renders into R.id.container when a push message body equals key. Calls EventBus.d().o(this) on resume
 * and EventBus.d().s(this) on pause.
 */
public class BaseDxVH<VM extends DMViewModel> extends Component<VM> {
    public VM viewModel;
    public LinearLayout container;
    public String key;

    public BaseDxVH(String keyParam, View itemView, NativeAdapterDelegate nativeAdapterDelegate) {
        super(itemView, nativeAdapterDelegate);
        this.key = keyParam;
    }

    public f_2 newEvent(String body, long code, String topic) {
        f_2 event = new f_2();
        event.a = body;
        event.b = code;
        event.c = topic;
        return event;
    }

    public void renderEvent(f_2 event) {
        getSdk().getRenderer().f(event);
        // Each matching message replaces any view added before, so repeated messages do not
        // stack.
        container = ((LinearLayout) itemView.findViewById(R.id.container));
        c0 renderedView = getSdk().getRenderer().n(getContext(), container, event, viewModel, this);
        container.removeAllViews();
        container.addView(renderedView);
    }

    @Subscribe
    public void onEvent(PushMessage evt) {
        // TextUtils.equals treats two nulls as equal, so a null key matches a message with a null
        // body; any other mismatch is ignored.
        if (TextUtils.equals(key, evt.getBody())) {
            renderEvent(newEvent(evt.getBody(), evt.getCode(), evt.getTopic()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so messages reach this holder only between a resume
        // and the next pause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void renderView(VM viewModel) {
        this.viewModel = viewModel;
        viewModel.setContext(getContext());
    }
}
