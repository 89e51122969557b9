/*
 * Shows notice categories as tabs, each backed by a NoticeListFragment page in a ViewPager.
 * onCreateView reads the channelId and identifier arguments, inflates the layout and replaces the
 * category data provider. onViewCreated then calls loadLocalCategoryList. A non-empty result fills
 * categoryList and calls initContents to build the pages, while an error or empty result shows the
 * empty view. The setters only store values, which initContents copies into each child, so later
 * setter calls do not reach pages already built. onDestroy shuts the provider down and posts a
 * category change event through the channel looked up by identifier.
 */
package com.alibaba.global.message.ui.noticelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.global.message.kit.container.ContainerManager
import com.alibaba.global.message.platform.data.DataCallback
import com.alibaba.global.message.platform.data.NoticeCategoryDataProvider
import com.alibaba.global.message.platform.data.observer.DataChangeListener
import com.alibaba.global.message.platform.data.vo.DataConvertUtils
import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO
import com.alibaba.global.message.ripple.domain.NoticeCategory
import com.alibaba.global.message.ripple.event.Event
import com.alibaba.global.message.ripple.event.EventChannelSupport
import com.alibaba.global.message.ripple.executor.DataResult
import com.alibaba.global.message.ui.base.AbsBaseFragment
import com.alibaba.global.message.ui.callback.UiCallbacks
import com.alibaba.global.message.ui.widget.tablayout.CommonTabLayout
import com.alibaba.global.message.ui.widget.tablayout.adapter.MessagePagerAdapter
import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.util.MessageLog
import com.taobao.tmoversea.android.R

class NoticeListFragmentWithTab : AbsBaseFragment(), CommonTabLayout.OnTabSelectListener {

    private var mPageTabLayout: CommonTabLayout? = null
    private var mCouponViewPager: ViewPager? = null

    /**
     * Filled only by a successful load; position i matches tab i and fragments[i], which
     * onTabSelect and trackTabSelect rely on.
     */
    private val categoryList = ArrayList<NoticeCategoryVO>()
    private var mCallback: UiCallbacks.NoticeWithCategory? = null
    private var utSPM_B: String? = null
    private var utPageName: String? = null
    private var emptyImageResId: Int? = null
    private var emptyTextString: String? = null
    /**
     * Passed as-is to every child page; stays false unless setRemoveAll is called before the pages
     * are built.
     */
    private var removeAll: Boolean? = false
    private var identifier: String? = null
    private var channelId: String? = null
    private var ll_loading: View? = null
    private var emptyView: View? = null
    private lateinit var noticeCategoryDataProvider: NoticeCategoryDataProvider

    /**
     * Rebuilt from scratch on each initContents call, in the same order as categoryList.
     */
    val fragments = ArrayList<Fragment>()

    internal fun initContents() {
        // Returns when not added because resources and childFragmentManager below need an attached
        // fragment.
        if (!isAdded) {
            return
        }
        var titles: Array<String?> = arrayOfNulls(categoryList.size)
        var size = categoryList.size
        fragments.clear()
        // Each category becomes one page whose arguments carry that category's channelId and mode;
        // titles[i] gets the category title so tab labels line up with pages.
        for (i in 0 until size) {
            val tabTitle = categoryList[i]
            var fragment = NoticeListFragment()
            var bundle = Bundle()
            bundle.putString("channelId", tabTitle.channelId)
            bundle.putInt("mode", tabTitle.mode)
            fragment.arguments = bundle
            fragment.setCallback(mCallback)
            fragment.setEmptyImageResId(emptyImageResId)
            fragment.setRefreshCategory(false)
            // Falls back to the string resource when no text was set or it is empty.
            if (emptyTextString.isNullOrEmpty()) {
                fragment.setEmptyTextString(resources.getString(R.string.message_notice_empty_page_tips_notification_result))
            } else {
                fragment.setEmptyTextString(emptyTextString)
            }
            fragment.setRemoveAll(removeAll)
            fragments.add(fragment)
            titles[i] = tabTitle.title
        }

        // Uses childFragmentManager so the pages are nested inside this fragment rather than the
        // activity.
        val viewPagerAdapter = MessagePagerAdapter(childFragmentManager, fragments, titles)
        // Keeps up to two pages on each side of the current one alive while swiping.
        mCouponViewPager!!.setOffscreenPageLimit(2)
        mPageTabLayout!!.setViewPager(mCouponViewPager, viewPagerAdapter)
        mPageTabLayout!!.setOnTabSelectListener(this)
        // Records index 0 as the tab initially shown.
        trackTabSelect(0)
    }

    /**
     * Sends a click event with the tab index and its channelId. If categoryList has fewer entries
     * than index + 1, the lookup throws, the error is logged and the event is still committed. For
     * example, index 1 with one category gives a map holding only "index" = "1".
     */
    private fun trackTabSelect(index: Int) {
        var trackMap = HashMap<String?, String?>()
        try {
            trackMap["index"] = index.toString() + ""
            val subCategoryNamespace = categoryList[index].channelId
            trackMap["notificationchannel"] = subCategoryNamespace
        } catch (e: java.lang.Exception) {
            MessageLog.e(
                TAG,
                e
            )
        }
        var utProvider =
            ConfigManager.getInstance().utTrackProvider
        utProvider.commitClickEvent(
            utPageName, getString(
                R.string.mb_ut_btn_click_subcategory_tab_item
            ), trackMap
        )
    }

    fun deleteAllNotice() {
        // Acts on whichever page is currently visible.
        var index = mCouponViewPager!!.currentItem

        // Returns silently when no pages have been built yet, since fragments is empty and any
        // index fails this check.
        if (index < 0 || index >= fragments.size) {
            return
        }
        val fragment = fragments[index]
        (fragment as NoticeListFragment).deleteAllNotice()
    }

    /**
     * Pairs a tab title with its page fragment for CouponPagerAdapter.
     */
    class FragmentInfo(title: String, target: Fragment) {
        val target: Fragment = target
        val title: String = title
    }

    class CouponPagerAdapter(fragmentManager: FragmentManager, val mFragmentArray: List<FragmentInfo>) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            val info = mFragmentArray[position]
            return info.target
        }

        override fun getCount(): Int {
            return mFragmentArray.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentArray[position].title
        }

        /**
         * Matches by the fragment's simple class name and returns 0 when nothing matches. A miss
         * therefore looks the same as a match at the first position.
         */
        fun findTargetFragmentIndex(targetFragmentName: String): Int {
            val size = mFragmentArray.size
            for (i in 0 until size) {
                val info = mFragmentArray[i]
                if (info.target.javaClass.simpleName == targetFragmentName) {
                    return i
                }
            }
            return 0
        }
    }

    fun loadLocalCategoryList() {
        MessageLog.d(TAG, "loadLocalCategoryList")
        ll_loading!!.visibility = View.VISIBLE
        // Every UI change is posted through activity?.runOnUiThread, so nothing is updated if the
        // fragment has lost its activity.
        noticeCategoryDataProvider.loadData(false, object : DataCallback<Any> {
            override fun onSuccess(dataResult: DataResult<Any>?) {
                MessageLog.d(TAG, "onSuccess")
                activity?.runOnUiThread {
                    ll_loading!!.visibility = View.GONE
                    // Only a non-empty list replaces the categories and rebuilds the tabs. A null
                    // or empty result leaves the old categoryList untouched and shows the empty
                    // view.
                    if (dataResult?.data != null && (dataResult!!.data as List<*>).size > 0) {
                        categoryList.clear()
                        val lists = dataResult.data as List<NoticeCategory>
                        for (i in 0..lists.size - 1) {
                            categoryList.add(DataConvertUtils.convertNoticeCategory(lists[i]))
                        }
                        initContents()
                    } else {
                        emptyView!!.visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(errorCode: String, errorMsg: String) {
                MessageLog.d(TAG, "onError")
                activity?.runOnUiThread {
                    ll_loading!!.visibility = View.GONE
                    emptyView!!.visibility = View.VISIBLE
                }
            }

            // Cached results are only logged; the tabs are built from onSuccess alone.
            override fun onCache(dataResult: DataResult<Any>?) {
                MessageLog.d(TAG, "onCache")
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Requires arguments to be set; channelId is also forced non-null by the log line below.
        channelId = arguments!!.getString("channelId")
        identifier = arguments!!.getString("identifier")
        MessageLog.d(TAG, "onCreateView, channelId: " + channelId!!)
        // Inflated without a parent, so the root's layout params from XML are not applied against
        // the container.
        var v = inflater.inflate(R.layout.ui_frag_noticelist_with_tab, null)
        mPageTabLayout = v!!.findViewById<View>(R.id.tab_layout) as CommonTabLayout?
        mCouponViewPager = v.findViewById<View>(R.id.view_pager) as ViewPager?
        mPageTabLayout?.setIndicatorColor(resources.getColor(R.color.ui_msg_title_indicator_color));
        ll_loading = v.findViewById<View>(R.id.ll_loading)!!
        emptyView = v.findViewById<View>(R.id.ll_empty)!!
        ll_loading!!.visibility = View.VISIBLE
        emptyView!!.visibility = View.GONE
        // Destroys a provider left from an earlier view before replacing it, so recreating the
        // view does not keep two providers alive.
        if (::noticeCategoryDataProvider.isInitialized) {
            noticeCategoryDataProvider.onDestory()
        }
        noticeCategoryDataProvider =
            NoticeCategoryDataProvider(identifier, channelId, object : DataChangeListener {
                override fun notifyDataSetChanged() {
                    MessageLog.d(TAG, "noticeDataProvider.notifyDataSetChanged")
                }
            })
        return v
    }

    override fun onTabSelect(position: Int) {
        trackTabSelect(position)
        // Forwards the position together with the matching category, so the callback sees the same
        // index the tab shows.
        if (mCallback != null) {
            mCallback!!.onCategoryTabSelect(position, categoryList[position])
        }
    }

    override fun onTabReselect(int: Int) {

    }

    /**
     * Loading starts here because the load callback needs ll_loading and emptyView, which
     * onCreateView has just set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadLocalCategoryList()
    }

    /**
     * Returns this so calls can be chained; the value only reaches pages built after this call.
     */
    fun setCallback(mCallback: UiCallbacks.NoticeWithCategory?): NoticeListFragmentWithTab {
        this.mCallback = mCallback
        return this
    }

    fun setEmptyImageResId(emptyImageResId: Int?) {
        this.emptyImageResId = emptyImageResId
    }

    fun setEmptyTextString(emptyTextString: String?) {
        this.emptyTextString = emptyTextString
    }

    fun setPageName(utPageName: String?): NoticeListFragmentWithTab {
        this.utPageName = utPageName
        return this
    }

    fun setRemoveAll(removeAll: Boolean?) {
        this.removeAll = removeAll
    }

    fun setSPM_B(spm_b: String): NoticeListFragmentWithTab {
        this.utSPM_B = spm_b
        return this
    }

    /**
     * Shuts down the current provider, then posts a "category_change"/"refresh" event on the
     * EventChannelSupport registered under identifier, so other listeners on that channel can
     * refresh.
     */
    override fun onDestroy() {
        super.onDestroy()
        noticeCategoryDataProvider.onDestory()
        var rippleEvent = Event.obtain(
            "category_change",
            "refresh",
            null
        )
        val eventChannelSupport: EventChannelSupport? =
            ContainerManager.getInstance().get(identifier, EventChannelSupport::class.java);
        eventChannelSupport!!.postEvent(rippleEvent);
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
