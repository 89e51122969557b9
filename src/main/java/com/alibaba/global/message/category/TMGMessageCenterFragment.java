package com.alibaba.global.message.category;

import android.os.Bundle;

import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.activity.MessageListActivity;
import com.alibaba.global.message.activity.NoticeListActivity;
import com.alibaba.global.message.category.adapter.CustomConversationListAdapter;
import com.alibaba.global.message.noread.BuyerMessageNonReadNumber;
import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.ui.callback.UiCallbacks;
import com.alibaba.global.message.ui.im.MessageBoxCenterFragment;
import com.alibaba.global.message.utils.LoginUtils;
import com.alibaba.global.message.utils.NoticationUtils;
import com.alibaba.global.message.widget.PushSwitchView;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.tmoversea.android.R;

/**
 * Tmg message center.
 */
public class TMGMessageCenterFragment extends MessageBoxCenterFragment implements IMessageTab, UiCallbacks.ImSessionWithCategory {

    /**
     * Created lazily in initHeaderView and added to contentView only once.
     */
    public PushSwitchView mPushSwitchView;

    /**
     * The argument is stored under "identifier" and read back in onCreate, along with root code
     * "1".
     */
    public static TMGMessageCenterFragment newInstance(String url) {

        Code conversationCode = new Code("1");
        TMGMessageCenterFragment fragment = new TMGMessageCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", url);
        bundle.putSerializable("code", conversationCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The main screen's message tab creates this fragment by class, with no arguments: it
        // shows the signed-in buyer's conversations, as the buyer message centre does.
        if (getArguments() == null) {
            setArguments(newInstance(LoginUtils.getBuyerIdentifier()).getArguments());
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIdentifier = bundle.getString("identifier");
        }

        // Routes clicks, unread updates and component readiness from the base fragment back to
        // this class.
        setCallback(this);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getFragmentTag() {
        return "tag_type_buyer";
    }

    @Override
    public RecyclerView.Adapter createAdapter(ObservableList<ConversationDO> messageList) {
        return new CustomConversationListAdapter(getActivity(), messageList, mIdentifier);
    }

    @Override
    public void addMessageHeaderView() {
        // Empty for TMG. Customized headerView.
    }

    @Override
    public void initHeaderView() {
        super.initHeaderView();
        // initPushSwitchView
        if (mPushSwitchView == null) {
            mPushSwitchView = new PushSwitchView(getContext());
            contentView.addView(mPushSwitchView);
        }
        headerContainer.setBackgroundColor(getResources().getColor(R.color.msg_im_bg_white_light));
        // The push prompt state is re-read every time the header is built.
        mPushSwitchView.notifyPushSwitch(NoticationUtils.isShowPushPop(getContext()));

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser) {
        // ignore
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initHeaderView having already created the switch view. The state is re-read so
        // that settings changed while paused are shown.
        mPushSwitchView.notifyPushSwitch(NoticationUtils.isShowPushPop(getContext()));
    }

    @Override
    public void onClickCategoryItem(NoticeCategoryVO category) {
        NoticeListActivity.launch(getActivity(), category, mIdentifier);
    }

    @Override
    public void onGlobalUnreadNumUpdate(int globalUnread) {
        // The global IM unread count is forwarded to the shared buyer counter.
        BuyerMessageNonReadNumber.getInstance().updateIMNonReadNumber(globalUnread);
    }

    /**
     * Conversation item click listener.
     *
     * @param conversation Clicked conversation.
     */
    @Override
    public void onConversationItemClick(ConversationDO conversation) {
        MessageListActivity.launch(getActivity(), conversation, mIdentifier);
    }

    @Override
    public void onConversationItemLongClick(ConversationDO conversation) {
        // Ignored for TMG.
    }

    /**
     * Category tab selection listener.
     *
     * @param position Selected index.
     * @param category Category data.
     */
    @Override
    public void onCategoryTabSelect(int position, NoticeCategoryVO category) {
    }

    @Override
    public void onGetDataFinish(int dataSize) {

    }

    /**
     * Component ready listener.
     */
    @Override
    public void onComponentReady() {
        // The category header is initialized only once the base component reports ready.
        initCategoryHeader();
    }

    @Override
    public void onCategoryDataChanged() {
        // Category data changes recompute the notice unread total.
        BuyerMessageNonReadNumber.getInstance().calculateNoticeNoReadNumber();
    }
}
