/*
 * Shows the notices of one category. launch copies the category's channel id, a has-children flag,
 * the mode and the title into the intent, together with an identifier. onCreate titles the toolbar
 * and then picks a tabbed list fragment when the category has children, or a flat list otherwise.
 * Either fragment gets the same empty-state art, tracking names and remove-all flag, plus a bundle
 * of channel id, mode and identifier. The activity is the fragment's callback, and of its callback
 * methods only notice clicks act, opening the notice's action URL through ARouter.
 */
package com.alibaba.global.message.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.platform.data.vo.NoticeVO;
import com.alibaba.global.message.ui.base.AbsBaseFragment;
import com.alibaba.global.message.ui.callback.UiCallbacks;
import com.alibaba.global.message.ui.noticelist.NoticeListFragment;
import com.alibaba.global.message.ui.noticelist.NoticeListFragmentWithTab;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import androidx.fragment.app.FragmentTransaction;
import app.page.TrackedActivity;

public class NoticeListActivity extends TrackedActivity implements UiCallbacks.NoticeWithCategory {

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        initView(getIntent());
    }

    /**
     * The title comes straight from the page_title extra, so it is null when launched without one.
     */
    private void initView(Intent intent) {
        String pageTitle = intent.getStringExtra("page_title");
        NavToolbar.Builder toolbarBuilder = new NavToolbar.Builder();
        toolbarBuilder.setHideCustomItems(true);
        NavToolbar toolbar = toolbarBuilder.findToolbar(this, R.id.toolbar);
        toolbar.setTitle(pageTitle);
        showFragment(intent);
    }

    @Override
    public void showEmpty(boolean show) {

    }

    public static void launch(Context context, NoticeCategoryVO category, String identifier) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        intent.putExtra("channelId", category.channelId);
        // Only the flag is passed, not the count: childCount 3 gives true, 0 gives false.
        intent.putExtra("hasChild", category.childCount > 0);
        intent.putExtra("identifier", identifier);
        intent.putExtra("mode", category.mode);
        intent.putExtra("page_title", category.title);
        context.startActivity(intent);
    }

    @Override
    public void onCategoryDataChanged() {

    }

    @Override
    public void onClickCategoryItem(NoticeCategoryVO category) {

    }

    @Override
    public void onCategoryTabSelect(int index, NoticeCategoryVO category) {

    }

    @Override
    public void onClickNoticeItem(NoticeVO noticeVO) {
        // The click is ignored when the notice, its template data or its action URL is missing or
        // empty, so ARouter never gets an empty URI.
        if (null == noticeVO || null == noticeVO.templateData || TextUtils.isEmpty(noticeVO.templateData.actionUrl)) {
            return;
        }
        // The activity serves as the navigation context.
        ARouter.getInstance().build(Uri.parse(noticeVO.templateData.actionUrl)).navigation(this);
    }

    private void showFragment(Intent intent) {
        // An intent without this extra defaults to false and gets the flat list.
        boolean hasChild = intent.getBooleanExtra("hasChild", false);
        AbsBaseFragment fragment;
        // Both branches configure their fragment the same way; only the fragment type differs. For
        // example, a category with childCount 2 gets the tabbed fragment.
        if (hasChild) {
            NoticeListFragmentWithTab tabFragment = new NoticeListFragmentWithTab();
            tabFragment.setCallback(this);
            tabFragment.setEmptyImageResId(R.drawable.icon_message_empty);
            tabFragment.setEmptyTextString(getResources().getString(R.string.message_empty_text));
            tabFragment.setPageName(this.getPageName());
            tabFragment.setSPM_B(this.getPageSpmB());
            tabFragment.setRemoveAll(Boolean.TRUE);
            fragment = tabFragment;
        } else {
            NoticeListFragment noticeListFragment = new NoticeListFragment();
            noticeListFragment.setCallback(this);
            noticeListFragment.setEmptyImageResId(R.drawable.icon_message_empty);
            noticeListFragment.setEmptyTextString(getResources().getString(R.string.message_empty_text));
            noticeListFragment.setPageName(this.getPageName());
            noticeListFragment.setSPM_B(this.getPageSpmB());
            noticeListFragment.setRemoveAll(Boolean.TRUE);
            fragment = noticeListFragment;
        }
        // One bundle is built and set on whichever fragment was chosen; mode falls back to 0 when
        // the extra is missing.
        Bundle args = new Bundle();
        args.putString("channelId", intent.getStringExtra("channelId"));
        args.putInt("mode", intent.getIntExtra("mode", 0));
        args.putString("identifier", intent.getStringExtra("identifier"));
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag lets the fragment be looked up later with findFragmentByTag, and replace keeps
        // just one fragment in frame_container.
        fragmentTransaction.replace(R.id.frame_container, fragment, "notice_fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public String getPageName() {
        return "messsagebox-list";
    }

    /**
     * This returns the same string as getPageName, so the fragment's page name and SPM B value
     * match.
     */
    public String getPageSpmB() {
        return "messsagebox-list";
    }
}
