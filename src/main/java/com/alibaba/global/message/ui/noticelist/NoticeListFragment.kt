package com.alibaba.global.message.ui.noticelist

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.kit.container.ContainerManager
import com.alibaba.global.message.platform.data.DataCallback
import com.alibaba.global.message.platform.data.NoticeDataProvider
import com.alibaba.global.message.platform.data.observer.DataChangeListener
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ripple.event.Event
import com.alibaba.global.message.ripple.event.EventChannelSupport
import com.alibaba.global.message.ripple.executor.DataResult
import com.alibaba.global.message.ui.base.AbsBaseFragment
import com.alibaba.global.message.ui.callback.UiCallbacks
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection
import com.alibaba.global.message.ui.widget.viewwraper.DividerLineItemDecoration
import com.alibaba.global.message.ui.widget.viewwraper.MessageRecyclerView
import com.taobao.message.kit.util.MessageLog
import com.taobao.tmoversea.android.R
import androidx.appcompat.app.AlertDialog

/**
 * Shows the notices of one channel, read from the arguments "channelId", "mode" and "identifier",
 * with pull-down refresh, pull-up load more and an optional remove-all button.
 */
class NoticeListFragment : AbsBaseFragment() {
    private var channelId: String? = null

    private var mode: Int? = 0

    private var mIdentifier: String? = null

    private var list: ArrayList<NoticeVO>? = null
    private lateinit var adapter: NoticeCategoryAdapter
    private var mCallback: UiCallbacks.Notice? = null
    internal lateinit var noticeDataProvider: NoticeDataProvider
    private var recyclerView: MessageRecyclerView? = null
    //下拉刷新布局
    internal var swipyRefreshLayout: SwipyRefreshLayout? = null
    //分类的布局
    private var recyclerViewLayout: View? = null
    //删除全部布局
    private var removeAllLayout: View? = null
    //删除全部按钮
    private var  removeAllButton :Button? = null
    //空布局
    private var emtpyView:View? = null
    private var emtpyImage: ImageView? = null
    private var emptyText: TextView? = null
    //是否显示删除全部
    private var removeAll: Boolean? = false
    //是否在销毁时刷新Category
    private var refreshCategory: Boolean? = true

    private var emptyTextString: String? = null
    private var emptyImageResId: Int? = null
    private var utSPM_B: String? = null
    private var utPageName: String? = null

    /**
     * Returns this so setters can be chained.
     */
    fun setPageName(pageName: String?): NoticeListFragment {
        this.utPageName = pageName
        return this
    }

    fun setSPM_B(spm_b: String): NoticeListFragment {
        this.utSPM_B = spm_b
        return this
    }

    fun setCallback(callback: UiCallbacks.Notice?) {
        mCallback = callback
    }


    fun setEmptyImageResId(emptyImageResId: Int?) {
        this.emptyImageResId = emptyImageResId
    }

    fun setEmptyTextString(emptyTextString: String?) {
        this.emptyTextString = emptyTextString
    }

    fun setRefreshCategory(refreshCategory: Boolean?) {
        this.refreshCategory = refreshCategory
    }

    fun setRemoveAll(removeAll: Boolean?) {
        this.removeAll = removeAll
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ui_frag_refresh_listview, null)
        channelId = arguments?.getString("channelId")
        mode=arguments?.getInt("mode")
        mIdentifier=arguments?.getString("identifier")

        MessageLog.d(TAG, "onCreateView, channelId: $channelId")
        swipyRefreshLayout = view.findViewById(R.id.swipy_view)!!
        recyclerView = view.findViewById(R.id.recycler_view)!!
        recyclerViewLayout = view.findViewById(R.id.recycler_view_layout)!!
        emtpyView = view.findViewById(R.id.emtpy_view)!!
        emtpyImage = view.findViewById(R.id.empty_image)!!
        emptyText = view.findViewById(R.id.empty_text)!!
        if(emptyTextString.isNullOrEmpty()){
            var emptyTextString = getResources().getString(R.string.message_notice_empty_page_tips_notification_result);
            emptyText?.setText(emptyTextString);
        }
        else{
            emptyText?.setText(emptyTextString);
        }

        if(emptyImageResId!=null){
            emtpyImage?.setImageResource(emptyImageResId!!);
        }

        // The listener touches the adapter, which is only assigned further down, so the provider
        // must not report a change before the adapter exists. The arguments bundle must be
        // present, or mode is null here.
        if (::noticeDataProvider.isInitialized) {
            noticeDataProvider.onDestory()
        }
        noticeDataProvider = NoticeDataProvider(mIdentifier,object : DataChangeListener {
            override fun notifyDataSetChanged() {
                showEmptyView()

                adapter.notifyDataSetChanged()
            }
        },mode!!);

        removeAllLayout=view.findViewById(R.id.remove_all_layout)!!
        removeAllButton= view.findViewById(R.id.remove_all_button)!!

        if(removeAll!!){
            removeAllLayout?.setVisibility(View.VISIBLE);

            removeAllButton?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    deleteAllNotice();
                }
            })
            }

        // The adapter keeps this list reference and never fetches it again, so counts and items on
        // screen always come from this one list object.
        list = noticeDataProvider.getDataList() as ArrayList<NoticeVO>

        adapter = NoticeCategoryAdapter(context, list)

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(DividerLineItemDecoration(context))

        swipyRefreshLayout?.setDirection(SwipyRefreshLayoutDirection.TOP)

        val dataCallback = object : DataCallback<Any> {
            // A cached result is handled like a network success, so the spinner stops and the
            // empty state is rechecked early.
            override fun onCache(result: DataResult<Any>?) {
                MessageLog.d(TAG, "onCache")
                onSuccess(result)
            }

            override fun onSuccess(result: DataResult<Any>?) {
                MessageLog.d(TAG, "onSuccess")
                // Posting moves the work onto the UI thread, and the isAdded check skips view
                // updates once the fragment is detached.
                swipyRefreshLayout?.post {
                    if (isAdded) {
                        swipyRefreshLayout?.isRefreshing = false
                        showEmptyView()
                    }
                }
            }

            override fun onError(errCode: String, errMsg: String) {
                MessageLog.e(TAG, "onError")
                // An error also ends the spinner and rechecks the empty state, which is why null
                // is passed on.
                onSuccess(null)
            }
        }

        //下拉刷新, 上拉加载更多
        swipyRefreshLayout?.setOnRefreshListener(object : SwipyRefreshLayout.OnRefreshListener {
            override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // A pull from the top passes true, while the first load below passes false.
                    noticeDataProvider.refresh(channelId, true, dataCallback)
                } else {
                    noticeDataProvider.loadMore(channelId, dataCallback)
                }
            }
        })

        noticeDataProvider.refresh(channelId, false, dataCallback)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // On by default, this tells the event channel registered under mIdentifier to refresh
        // categories. If no channel is registered, nothing is sent.
        if(refreshCategory!!){
            val event = Event.obtain("category_change", "refresh", null)
            val eventChannelSupport = ContainerManager.getInstance().get(mIdentifier, EventChannelSupport::class.java)
            eventChannelSupport?.postEvent(event)

        }

        // Guards the case where onCreateView never ran, so the provider was never assigned.
        if (::noticeDataProvider.isInitialized) {
            noticeDataProvider.onDestory()
        }
    }

    fun showEmptyView() {
        // With no items only the top pull stays enabled, so load more cannot start on an empty
        // list. It needs the views bound in onCreateView.
        if (adapter.itemCount <= 0) {
            emtpyView!!.visibility = View.VISIBLE;
            recyclerViewLayout!!.visibility=View.GONE;
            swipyRefreshLayout?.setDirection(SwipyRefreshLayoutDirection.TOP)
            mCallback?.showEmpty(true)
        } else {
            emtpyView!!.visibility = View.GONE
            recyclerViewLayout!!.visibility=View.VISIBLE;
            swipyRefreshLayout?.setDirection(SwipyRefreshLayoutDirection.BOTH)
            mCallback?.showEmpty(false)
        }
    }
    //删除所有通知
    fun deleteAllNotice() {
        // The removal scope comes only from channelId, the one field set on this otherwise empty
        // NoticeVO.
        val noticeVO = NoticeVO();
        noticeVO.channelId = channelId;
        removeAllMessage(noticeVO);

    }

    /**
     * The delete question: for the one notice vo names, or for all of the category when vo has no
     * notice id.
     * @param vo
     */
    private fun removeAllMessage(vo: NoticeVO) {

        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.message_notice_delete)
        builder.setMessage(if (vo.msgId == null) R.string.message_notice_delete_list_describe else R.string.message_notice_delete_describe)
        // The callback is null, so nothing here reacts to the outcome of the removal.
        builder.setPositiveButton(R.string.message_notice_delete) { _, _ ->
            noticeDataProvider.deleteNotice(vo, vo.msgId == null, null);
        }
        builder.setNegativeButton(R.string.message_notice_cancel) { dialog, _ ->
            dialog?.cancel();
        }
        builder.show()

    }

    internal fun showDelNoticeDlg(vo: NoticeVO?) {
        val options = arrayOf(getString(R.string.message_notice_delete) );

        // The RecyclerView's context must be an Activity, or this cast throws.
        val context = recyclerView?.getContext() as Activity
        val builder = AlertDialog.Builder(context)
        builder.setItems(options) { _, which ->
            if (which == 0) {
                removeAllMessage(vo!!);
            }
        }
        builder.show()
    }

    internal fun onItemClick(vo: NoticeVO) {
        //1: 清除该通知的未读状态
        noticeDataProvider.clearNoticeUnread(vo, null);
        //2: 回调ui事件
        mCallback?.onClickNoticeItem(vo);
    }


    inner class NoticeCategoryAdapter(private val context: Context?, private val list: ArrayList<NoticeVO>?) : RecyclerView.Adapter<NoticeViewHolder>() {

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            // The type chosen from templateName is what onCreateViewHolder receives to build the
            // matching holder.
            return CardManager.getCardType(list?.get(position)?.templateName)
        }

        override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
            MessageLog.d(TAG, "onBindViewHolder, $position")
            // Listeners are set again on every bind because holders are recycled, so each click
            // handles the item now at this position.
            list?.get(position)?.let {
                holder.bindData(it)
                holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(view: View?): Boolean {
                        showDelNoticeDlg(it);

                        return true;
                    }

                })

                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onItemClick(it);
                    }
                })

            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): NoticeViewHolder {
            MessageLog.d(TAG, "onCreateViewHolder, $type")
            return NoticeViewHolder.newInstance(parent.context, parent, type)
        }

    }
}
