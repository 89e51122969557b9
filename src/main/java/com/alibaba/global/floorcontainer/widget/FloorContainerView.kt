/*
 * Hosts a pull-to-refresh screen built from a FloorSource: observed top, body and bottom floor
 * lists become sticky header views, list rows, one view placed beside the list, and sticky footer
 * views in an inner CoordinatorLayout. StickyManager passes the sticky containers and the
 * scrollable content view to the BodyBehavior instances that lay them out. ViewHolderOffsetHelper
 * reports visibility and visible rectangles to floor view holders, and scroll offsets to
 * registered listeners. The view is its own LifecycleOwner, so LiveData observed through viewModel
 * delivers values only once the forwarded lifecycle events have moved the registry to STARTED or
 * beyond.
 */
package com.alibaba.global.floorcontainer.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.databinding.AppLogger
import g.c.h.d.adapter.FloorViewBinder
import app.common.floor.core.adapter.getBehavior
import app.common.item.Floor
import app.common.item.FloorSource
import app.common.item.LoadMoreFloorSource
import app.common.resource.NetworkState

import app.detail.resources.attrs.AppBarStyleables

import com.alibaba.global.floorcontainer.widget.FloorAdapter.FloorViewHolder
import com.taobao.tmoversea.android.R

import java.lang.ref.WeakReference

/**
 * View component which displays a FloorSource.
 */
public open class FloorContainerView(context: Context, attrs: AttributeSet) :
    SwipeRefreshLayout(context, attrs), LifecycleOwner, LifecycleObserver {

  /**
   * LifecycleRegistry which stores the Lifecycle state for this view.
   */
  private val lifecycleRegistry = LifecycleRegistry(this)

  /**
   * The registry starts at INITIALIZED, set at the end of init, and only moves when onAny forwards
   * events to it.
   */
  override fun getLifecycle(): Lifecycle = lifecycleRegistry

  /**
   * Forwards every event it receives into this view's own registry, so observers bound to this
   * view follow the lifecycle of whatever owner this observer is added to.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
  fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
    lifecycleRegistry.handleLifecycleEvent(event)
  }

  /**
   * Holds the current top and bottom sticky views and hands them to two behaviors: the body list's
   * behavior and the behavior of the optional content view. Only one of the two shows the footer,
   * and the header goes to the body behavior whenever one exists.
   */
  class StickyManager {
    /**
     * Visibility requested while no content view existed; setContentView applies it once and then
     * clears it.
     */
    private var pendingVisible:Int? = null
    private var topView: View? = null
    private var bottomView: View? = null
    /**
     * Behavior attached to the RecyclerView in the inflated layout, set once from init.
     */
    private var bodyBehavior: BodyBehavior? = null
    var contentView: View? = null
      private set
    /**
     * Behavior this manager creates for the current content view, or null when no content view
     * with CoordinatorLayout params is set.
     */
    private var contentBehavior: BodyBehavior? = null

    fun setTopView(view: View?) {
      this.topView = view
      bodyBehavior?.setHeaderView(view)
      contentBehavior?.setHeaderView(view)
    }

    fun setBottomView(view: View?) {
      this.bottomView = view
      bodyBehavior?.setFooterView(view)
      contentBehavior?.setFooterView(view)
    }

    /**
     * The body behavior always shows the header and shows the footer only while no content
     * behavior exists, so the footer is never laid out by both behaviors.
     */
    fun setBodyBehavior(behavior: BodyBehavior?) {
      this.bodyBehavior = behavior?.apply {
        setHeaderVisible(true)
        setFooterVisible(contentBehavior == null)
        setHeaderView(topView)
        setFooterView(bottomView)
      }
    }

    /**
     * A content view whose layout params are not CoordinatorLayout.LayoutParams gets no behavior,
     * and the body behavior then takes the footer back.
     */
    fun setContentView(view: View?) {
      this.contentView = view
      if (view != null && pendingVisible != null){
        view.visibility = pendingVisible!!
        pendingVisible = null
      }
      // Any behavior already on the view's params is replaced by a new BodyBehavior.
      val lp = view?.layoutParams as? CoordinatorLayout.LayoutParams
      val behavior = lp?.let {
        BodyBehavior().apply {
          // No bodyBehavior, means body at top, sticky should follow behave.
          setHeaderVisible(bodyBehavior == null)
          setFooterVisible(true)
          setHeaderView(topView)
          setFooterView(bottomView)
          lp.behavior =this
        }
      }
      // Setting null or a view without coordinator params clears the content behavior, so the body
      // footer is shown again.
      contentBehavior = behavior
      // body view behave follow content view
      bodyBehavior?.setFooterVisible(behavior == null)
    }

    /**
     * Stores the value until a content view arrives; the value is then applied to that view on its
     * arrival.
     */
    fun setContentVisibility(visible: Int) {
      val content = contentView
      if (content != null){
        contentView!!.visibility = visible
      }else{
        pendingVisible = visible
      }
    }

    /**
     * Sets both body behavior offsets, then scrolls a RecyclerView content view to its first item
     * or a NestedScrollView to y 0 while keeping its x scroll; other view types are not scrolled.
     */
    fun scrollToTop(leftOffset: Int, topOffset: Int) {
      bodyBehavior?.setLeftOffset(leftOffset)
      bodyBehavior?.setTopOffset(topOffset)
      (contentView as? RecyclerView)?.scrollToPosition(0)
      (contentView as? NestedScrollView)?.scrollTo(contentView!!.scrollX, 0)
    }

    fun getBodyOffset(): Int = bodyBehavior?.getTopOffset() ?: 0

    /**
     * Returns the body behavior's left offset, or 0 when no body behavior exists.
     */
    fun getBottomOffset(): Int = bodyBehavior?.getLeftOffset() ?: 0

    fun addOffsetListener(listener: ViewOffsetBehavior.OnOffsetChangedListener) {
      bodyBehavior?.addOnOffsetChangedListener(listener)
    }

    fun removeOffsetListener(listener: ViewOffsetBehavior.OnOffsetChangedListener) {
      bodyBehavior?.removeOnOffsetChangedListener(listener)
    }
  }

  private val stickyManager = StickyManager()
  private var topStickyItems: List<Floor>? = null
  private var bottomStickyItems: List<Floor>? = null
  private var bodyItem: Floor? = null

  /**
   * Created on first use and inserted into the coordinator right after index 0, or after the body
   * view at index 1 too when a body item is shown at that moment, so its index depends on when it
   * is first touched.
   */
  private val topStickyContainer by lazy {
    LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      tag = "top_sticky"
      val insertIndex = 1 + (if (bodyItem == null) 0 else 1)
      coordinatorLayout.addView(
          this,
          insertIndex,
          CoordinatorLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
          )
      )
    }
  }
  /**
   * Appended as the coordinator's last child, aligned to the bottom by gravity.
   */
  private val bottomStickyContainer by lazy {
    LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      tag = "bottom_sticky"
      // Index -1 appends the view after all current children.
      coordinatorLayout.addView(
          this,
          -1,
          CoordinatorLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
          ).apply {
            gravity = Gravity.BOTTOM
          }
      )
    }
  }
  /**
   * True while the current bottom floors are non-floating, which makes the room listener reserve
   * the container's height as bottom padding.
   */
  private var bottomDocked = false
  /**
   * Maps each shown floor to its holder; keys compare by Floor equality, so two equal floors share
   * one entry and the later put replaces the earlier holder.
   */
  private val floorHolders = LinkedHashMap<Floor, FloorViewHolder>()

  /**
   * When the list asks for more items, the load listener clears the matching hasAfter or hasBefore
   * flag on a LoadMoreFloorSource; other sources are left untouched.
   */
  private val adapter = FloorAdapter(
      object : FloorAdapter.FloorLoadListener {
        override fun loadAfter() {
          (viewModel as? LoadMoreFloorSource)?.setHasAfter(false)
        }

        override fun loadBefore() {
          (viewModel as? LoadMoreFloorSource)?.setHasBefore(false)
        }

        override fun onEmpty() {
        }
      }
  )

  private val locationBuffer = IntArray(2)

  /**
   * On API 20 and later, window insets may move the refresh spinner down below a display cutout.
   */
  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
      ViewCompat.setOnApplyWindowInsetsListener(
          this,
          object : androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
              insets.consumeDisplayCutout().let {
                // Runs only on API 28 and later and only while pull-to-refresh is enabled; the
                // value returned is the insets with the cutout consumed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isEnabled) {
                  // Change SwipeRefreshLayout offset if has cutout
                  val cutout = rootWindowInsets?.displayCutout
                  val topSafeInset = cutout?.safeInsetTop ?: 0
                  getLocationInWindow(locationBuffer)
                  if (locationBuffer[1] < topSafeInset) {
                    // Remember the original offsets once so the inset is not added twice
                    val start = startOffset ?: progressViewStartOffset.also { startOffset = it }
                    val end = endOffset ?: progressViewEndOffset.also { endOffset = it }
                    // Example: cached offsets 40 and 120 with a 60 px safe inset give 100 and 180,
                    // and a later insets pass again starts from 40 and 120.
                    setProgressViewOffset(
                        false,
                        start + topSafeInset,
                        end + topSafeInset
                    )
                  }
                }
                return it
              }
              return insets
            }

          })
    }
    // Inflates the layout and wires the list, behaviors and helper; every accessor of recyclerView
    // and coordinatorLayout depends on this having run.
    init(context, attrs, 0)
  }

  /**
   * Pull-to-refresh starts only when the list sits at or below its resting top and cannot scroll
   * up. Example: contentOffset 200 with the list top at 150 means a header has been pushed up, so
   * the gesture goes to the content.
   */
  override fun canChildScrollUp(): Boolean {
    return recyclerView.top < contentOffset || recyclerView.canScrollVertically(-1)
  }

  // Top position of the list when it is not scrolled away.
  private val contentOffset: Int
    get() {
      // Sums coordinator padding, the list's top margin and the header height the body behavior
      // reports; 0 stands in for any part that is missing.
      val paddingTop = coordinatorLayout.paddingTop
      val topMargin = (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
      val behavior = recyclerView.getBehavior() as? BodyBehavior
      return paddingTop + topMargin + (behavior?.headerHeight ?: 0)
    }

  /**
   * When refresh is disabled and the height is AT_MOST, the coordinator is measured first and this
   * view is pinned to its height. Example: AT_MOST 1000 with 20 px top and bottom padding measures
   * the coordinator against 960; a 600 px result gives EXACTLY 640.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val heightSpec = if (!isEnabled && MeasureSpec.getMode(
            heightMeasureSpec
        ) == MeasureSpec.AT_MOST
    ) {
      val verticalPadding = paddingTop + paddingBottom
      coordinatorLayout.measure(
          widthMeasureSpec, MeasureSpec.makeMeasureSpec(
          MeasureSpec.getSize(heightMeasureSpec) - verticalPadding, MeasureSpec.AT_MOST
      )
      )
      MeasureSpec.makeMeasureSpec(
          coordinatorLayout.measuredHeight + verticalPadding, MeasureSpec.EXACTLY
      )
    } else {
      heightMeasureSpec
    }
    super.onMeasure(widthMeasureSpec, heightSpec)
  }

  /**
   * Layout is requested on a change because onMeasure chooses its path from isEnabled.
   */
  override fun setEnabled(enabled: Boolean) {
    if (enabled != isEnabled) {
      requestLayout()
    }
    super.setEnabled(enabled)
  }

  /**
   * Swapping the source removes every observer added on the old one and observes the new one;
   * assigning null clears all shown floors instead.
   */
  var viewModel: FloorSource? = null
    set(value) {
      if (field != value) {
        field?.apply {
          top.removeObservers(this@FloorContainerView)
          bottom.removeObservers(this@FloorContainerView)
          body.removeObservers(this@FloorContainerView)
          state.removeObservers(this@FloorContainerView)
          (this as? LoadMoreFloorSource)?.hasAfter?.removeObservers(this@FloorContainerView)
        }
        field = value
        value?.apply {
          top.observe(this@FloorContainerView, Observer { this@FloorContainerView.setTopSticky(it) })
          bottom.observe(
              this@FloorContainerView,
              Observer { this@FloorContainerView.setBottomSticky(it) })
          body.observe(this@FloorContainerView, Observer { this@FloorContainerView.setBody(it) })
          // The refresh indicator follows the state only while enabled: it shows for
          // NetworkState.loading and hides for any other value.
          state.observe(this@FloorContainerView, Observer {
            if (isEnabled)
              isRefreshing = it == NetworkState.loading
          })
          (value as? LoadMoreFloorSource)?.hasAfter?.observe(
              this@FloorContainerView,
              Observer {
                // hasAfter false shows the content view; true or null hides it, or stores the
                // value until a content view exists.
                if (it == false) {
                  stickyManager.setContentVisibility(View.VISIBLE)
                }else{
                  stickyManager.setContentVisibility(View.GONE)
                }
              }
          )
        }
            ?: clearAll()
      }
    }

  /**
   * Splits the body list: non-scrollable floors go to the adapter, and the first scrollable floor
   * becomes a separate view at coordinator index 1. Example: [A, S, B] with S scrollable submits
   * [A, B] and shows S outside the list.
   */
  private fun setBody(items: List<Floor>?) {
    // Scrollable items are shown outside the RecyclerView, the others stay in the list
    var bodyItems: MutableList<Floor>? = null
    var scrollableItems: MutableList<Floor>? = null
    if (items != null) {
      for (item in items) {
        if (item.isScrollable) {
          // The copy is made at the first scrollable item only, so a list without scrollable
          // floors is submitted as given.
          bodyItems = (bodyItems ?: items.toMutableList()).apply { this.remove(item) }
          scrollableItems = (scrollableItems ?: mutableListOf()).apply { this.add(item) }
        }
      }
    }
    adapter.submitList(bodyItems ?: items)
    if ((scrollableItems?.size ?: 0) > 1) {
      AppLogger.wtf(
          "FloorContainerView", "Scrollable FloorViewModel only support one now."
      )
    }
    val oldBody = bodyItem
    val newBody = scrollableItems?.getOrNull(0)
    // Only the first scrollable floor gets a view; any others are logged and dropped. If no view
    // could be created, bodyItem is null and the content view is cleared.
    val holder = syncFloorView(newBody, oldBody, coordinatorLayout, 1)
    bodyItem = if (holder == null) null else newBody
    stickyManager.setContentView(holder?.itemView)
  }

  /**
   * Returns null for a null or empty list, otherwise the shared isFloating value. Mixed values
   * throw IllegalArgumentException before any view is changed.
   */
  private fun resolveFloating(floors: List<Floor>?): Boolean? {
    var isFloating: Boolean? = null
    floors?.forEach {
      if (isFloating == null) {
        isFloating = it.isFloating
      } else {
        if (isFloating != it.isFloating) {
          throw IllegalArgumentException("All items in data should have the same isFloating value.")
        }
      }
    }
    return isFloating
  }

  /**
   * Non-floating floors dock the container as the footer of the active behavior; floating floors
   * or an empty list pass null, which leaves the container outside the behaviors.
   */
  private fun setBottomSticky(items: List<Floor>?) {
    val isFloating = resolveFloating(items)
    val holders = syncFloors(
        items, this.bottomStickyItems, bottomStickyContainer, 0
    )
    stickyManager.setBottomView(
        if (isFloating == false)
          bottomStickyContainer
        else
          null
    )
    // Read by the room listener on the next global layout to reserve or release bottom padding.
    bottomDocked = isFloating == false
    // Keep only the items that got a view.
    this.bottomStickyItems = holders?.mapIndexedNotNull { index, holder ->
      if (holder == null) null else items?.getOrNull(index)
    }
  }

  /**
   * Works like setBottomSticky for the header, except that it ends by asking the coordinator for a
   * layout.
   */
  private fun setTopSticky(items: List<Floor>?) {
    val isFloating = resolveFloating(items)
    val holders = syncFloors(
        items, this.topStickyItems, topStickyContainer, 0
    )
    stickyManager.setTopView(
        if (isFloating == false)
          topStickyContainer
        else
          null
    )
    // Keep only the items that got a view.
    this.topStickyItems = holders?.mapIndexedNotNull { index, holder ->
      if (holder == null) null else items?.getOrNull(index)
    }
    // Makes the behaviors re-measure, since the header height changes where the body sits.
    coordinatorLayout.requestLayout()
  }

  /**
   * Progress offsets from before any cutout shift; once cached, they are kept for later inset
   * passes.
   */
  private var startOffset: Int? = null
  private var endOffset: Int? = null
  /**
   * Style index 0 sets whether pull-to-refresh is enabled and defaults to false. A refresh gesture
   * calls refresh on the current source, if one is set.
   */
  private fun init(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
    inflate(context, R.layout.floor_container_layout, this)
    context.obtainStyledAttributes(attrs, AppBarStyleables.FloorContainerView, defStyleAttr, 0)
        ?.let { ta ->
          isEnabled = ta.getBoolean(0, false)
          ta.recycle()
        }
    recyclerView.adapter = adapter
    setOnRefreshListener {
      viewModel?.refresh()
    }
    // The layout's list must already have its behavior here, since the manager reads it only this
    // once.
    stickyManager.setBodyBehavior(recyclerView.getBehavior() as? BodyBehavior)
    // The body's list and the content view below it keep the height of a docked bottom sticky as
    // room below their last row, so that row can scroll clear of it. The listener sits on the
    // window's tree only while this view is attached, so a detached view is not kept by it.
    val roomListener = ViewTreeObserver.OnGlobalLayoutListener {
      // Example: a docked bottom container 120 px tall sets both paddings to 120; an undocked or
      // floating one sets them to 0.
      val room = if (bottomDocked) bottomStickyContainer.height else 0
      for (list in listOfNotNull(recyclerView, stickyManager.contentView)) {
        // The padding is set in a posted task rather than inside the layout pass, and only when it
        // differs, so a matching layout posts nothing.
        if (list.paddingBottom != room) list.post { list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, room) }
      }
    }
    // Registers the room listener on attach and removes it on detach, so it runs only on the
    // current window's tree observer.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) = v.viewTreeObserver.addOnGlobalLayoutListener(roomListener)
      override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnGlobalLayoutListener(roomListener)
    })
    // init ViewHolderOffsetHelper finally
    viewHolderOffsetHelper = ViewHolderOffsetHelper(
        this, stickyManager
    )
    // Observers bound to this owner stay inactive until forwarded events reach STARTED.
    lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
  }

  /**
   * Passing null to each setter removes every body and sticky view and clears the stored item
   * lists.
   */
  fun clearAll() {
    setBody(null)
    setTopSticky(null)
    setBottomSticky(null)
  }

  /**
   * Looked up on each access; the !! throws if the inflated layout has no view with this id.
   */
  val recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycler_view)!!

  private val coordinatorLayout: CoordinatorLayout
    get() = findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!

  /**
   * Delegates get this view as their lifecycle owner before the adapter uses them.
   */
  fun addDelegate(delegate: FloorViewBinder<*>) {
    delegate.setLifecycleOwner(this)
    adapter.addDelegate(delegate)
  }

  /**
   * Pairs new and old floors by index and syncs each pair into container, starting at startAt.
   * Example: old [A, B], new [A2]: index 0 reuses or replaces A's view, index 1 removes B's view.
   * Returns one entry per new floor, with null where no view exists, or null when the new list is
   * empty.
   */
  private fun syncFloors(
    items: List<Floor>?, oldItems: List<Floor>?, container: ViewGroup, startAt: Int
  ): List<FloorViewHolder?>? {
    val size = items?.size ?: 0
    val oldSize = oldItems?.size ?: 0
    val newHolders = if (size > 0) mutableListOf<FloorViewHolder?>() else null
    val count = Math.max(size, oldSize)
    var targetIndex = startAt
    for (i in 0 until count) {
      val newItem = items?.getOrNull(i)
      val oldItem = oldItems?.getOrNull(i)
      val holder: FloorViewHolder? =
        syncFloorView(newItem, oldItem, container, targetIndex)
      // The index advances only past views still present, because a removed view shifts later
      // children down to the same index.
      targetIndex += if (holder == null) {
        0
      } else {
        1
      }
      if (i < size) {
        newHolders?.add(holder)
      }
    }
    return newHolders
  }

  /**
   * Reuses the old holder when sameItem holds and rebinds only if content differs; otherwise it
   * removes the old view at targetIndex and creates, binds and tracks a new holder. A null from
   * createViewHolder leaves no view and returns null.
   */
  private fun syncFloorView(
    newItem: Floor?, oldItem: Floor?, container: ViewGroup, targetIndex: Int
  ): FloorViewHolder? {
    if (newItem == null) {
      if (oldItem != null) {
        // close item
        val oldHolder = floorHolders[oldItem]
        if (oldHolder != null) {
          floorHolders.remove(oldItem)
          // The old view is assumed to sit exactly at targetIndex in container.
          container.removeViewAt(targetIndex)
          viewHolderOffsetHelper.untrackHolder(oldHolder)
        }
      }
      return null
    }
    // The old entry is taken out first and is put back under the new key only when reused.
    var holder = when (oldItem) {
      null -> null
      else -> floorHolders.remove(oldItem)
    }
    if (holder != null) {
      if (oldItem != null && oldItem.sameItem(newItem)) {
        if (!oldItem.sameContent(newItem)) {
          adapter.bindViewModel(newItem, holder)
        }
        floorHolders.put(newItem, holder)
        return holder
      } else {
        container.removeViewAt(targetIndex)
        viewHolderOffsetHelper.untrackHolder(holder)
      }
    }
    holder = adapter.createViewHolder(newItem, container, targetIndex)
    return if (holder != null) {
      floorHolders.put(newItem, holder)
      adapter.bindViewModel(newItem, holder)
      viewHolderOffsetHelper.trackHolder(holder)
      holder
    } else {
      null
    }
  }

  /**
   * Set in init after the behaviors are wired, and needed by every call of syncFloorView.
   */
  private lateinit var viewHolderOffsetHelper: ViewHolderOffsetHelper

  fun addOffsetListener(listener: ScrollOffsetListener) {
    viewHolderOffsetHelper.addOffsetListener(listener)
  }

  fun removeOffsetListener(listener: ScrollOffsetListener) {
    viewHolderOffsetHelper.removeOffsetListener(listener)
  }

  /**
   * Forwards both values as the body behavior's left and top offsets and scrolls the content view
   * to its top.
   */
  fun updateOffsets(dx: Int, dy: Int) {
    viewHolderOffsetHelper.scrollBehavior(dx, dy)
  }

  /**
   * Tracks holders that want visible rectangles and keeps scroll and offset listeners attached
   * only while there is a holder or listener to serve. Visibility reports are batched through a
   * handler message.
   */
  class ViewHolderOffsetHelper(
    private val floorContainer: FloorContainerView,
    private val behaviorManager: StickyManager
  ) {
    private val visibleRects = hashMapOf<FloorViewHolder, Rect>()

    private val recyclerView: RecyclerView
      get() = floorContainer.recyclerView

    private var listeners: MutableList<ScrollOffsetListener>? = null

    fun addOffsetListener(listener: ScrollOffsetListener) {
      // The list is created on first add; adding the same listener twice gives two calls per
      // event.
      val listeners = (listeners ?: mutableListOf())
      listeners.add(listener)
      this.listeners = listeners
      attachScrollListeners()
    }

    fun removeOffsetListener(listener: ScrollOffsetListener) {
      listeners?.remove(listener)
      detachScrollListeners()
    }

    private var attached = false

    /**
     * Adds the list scroll listener and the behavior offset listener once, and only when something
     * needs them.
     */
    fun attachScrollListeners() {
      if (attached) {
        return
      }
      if (visibleRects.size > 0 || listeners?.size ?: 0 > 0) {
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener)
        behaviorManager.addOffsetListener(behaviorOffsetListener)
        attached = true
      }
    }

    /**
     * Reaches the helper through a weak reference, so a pending message does not keep it alive;
     * only message 0 is handled.
     */
    class WeakHandlerCallback(private val helperRef: WeakReference<ViewHolderOffsetHelper>) :
        Handler.Callback {
      override fun handleMessage(msg: Message): Boolean {
        if (msg?.what == 0) {
          helperRef.get()?.dispatchVisibility()
          return true
        }
        return false
      }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the helper.
     */
    private val handler =
      Handler(
          WeakHandlerCallback(
              WeakReference(this)
          )
      )

    /**
     * List rows are tracked as they attach and untracked as they detach, in the same way as views
     * created for sticky and body floors.
     */
    init {
      recyclerView.addOnChildAttachStateChangeListener(
          object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
              val holder = recyclerView.getChildViewHolder(view) as? FloorViewHolder ?: return
              trackHolder(holder)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
              val holder = recyclerView.getChildViewHolder(view) as? FloorViewHolder ?: return
              untrackHolder(holder)
            }
          })
    }

    /**
     * Each scroll schedules a rect check when holders are tracked, and passes the deltas with the
     * body top offset and the left offset to every listener.
     */
    private val recyclerViewOnScrollListener by lazy {
      object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          if (visibleRects.size > 0) {
            scheduleDispatch()
          }
          listeners?.forEach {
            it.onOffsetChanged(
                floorContainer, dx, dy, behaviorManager.getBodyOffset(),
                behaviorManager.getBottomOffset()
            )
          }
        }
      }
    }

    /**
     * Behavior offset changes report zero deltas and pass left and top in that order.
     */
    private val behaviorOffsetListener by lazy {
      object : ViewOffsetBehavior.OnOffsetChangedListener {
        override fun onOffsetChanged(left: Int, top: Int) {
          if (visibleRects.size > 0) {
            scheduleDispatch()
          }
          listeners?.forEach {
            it.onOffsetChanged(floorContainer, 0, 0, left, top)
          }
        }
      }
    }

    /**
     * Stays attached while any tracked holder or listener remains.
     */
    private fun detachScrollListeners() {
      if (!attached || visibleRects.size > 0 || listeners?.size ?: 0 > 0) {
        return
      }
      recyclerView.removeOnScrollListener(recyclerViewOnScrollListener)
      behaviorManager.removeOffsetListener(behaviorOffsetListener)
      attached = false
    }

    fun scrollBehavior(leftOffset: Int, topOffset: Int) {
      behaviorManager.scrollToTop(leftOffset, topOffset)
    }

    // Coalesces visibility updates into at most one message per 200 ms.
    private fun scheduleDispatch() {
      // If a message is already pending, no new one is sent, so a burst of scrolls leads to one
      // check 200 ms after its first event.
      if (!handler.hasMessages(0)) {
        handler.sendEmptyMessageDelayed(0, 200)
      }
    }

    private val tempRect = Rect()

    /**
     * Each holder's stored Rect is updated in place when the visible area changes, and that same
     * object is passed along, so its values change on later dispatches.
     */
    private fun dispatchVisibility() {
      visibleRects.forEach {
        val itemView = it.key.itemView
        val visibleRect = computeVisibleRect(itemView, tempRect)
        if (visibleRect != it.value) {
          // The visible flag is true even when the new rect is empty.
          it.key.onVisibleChanged(true, it.value.apply { this.set(visibleRect) })
        }
      }
    }

    /**
     * Returns an empty rect when no part of the view is visible on screen.
     */
    private fun computeVisibleRect(view: View, rect: Rect? = null): Rect {
      val visibleRect = rect ?: Rect()
      if (!view.getLocalVisibleRect(visibleRect)) {
        visibleRect.setEmpty()
      }
      return visibleRect
    }

    /**
     * Holders that need a rect start with an empty one and hear about it at the first dispatch
     * after a layout or scroll; other holders are told once, right away, that they are visible
     * with no rect.
     */
    fun trackHolder(holder: FloorViewHolder) {
      if (holder.requireVisibleRect) {
        visibleRects[holder] = Rect()
        holder.itemView.addOnLayoutChangeListener(layoutListener)
        attachScrollListeners()
      } else {
        holder.onVisibleChanged(true, null)
      }
    }

    /**
     * Every holder is told it is no longer visible, whether or not it was tracked by rect.
     */
    fun untrackHolder(holder: FloorViewHolder) {
      if (holder.requireVisibleRect) {
        visibleRects.remove(holder)
        holder.itemView.removeOnLayoutChangeListener(layoutListener)
        detachScrollListeners()
      }
      holder.onVisibleChanged(false, null)
    }

    /**
     * Any layout change of a tracked item view schedules a rect check.
     */
    private val layoutListener =
      View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> scheduleDispatch() }
  }

  /**
   * Receives scroll deltas from the list, or zeros when the change comes from the body behavior,
   * together with two offsets read from the body behavior.
   */
  interface ScrollOffsetListener {
    fun onOffsetChanged(
      floorContainer: FloorContainerView, dx: Int, dy: Int, bodyOffset: Int,
      bottomOffset: Int
    )
  }
}
