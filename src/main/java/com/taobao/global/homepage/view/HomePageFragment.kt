/*
 * Hosts the home tab. onCreate builds the dynamic-template operator and the view model, and
 * onCreateView inflates the binding, registers the login receiver, wires the flow list to the view
 * model and starts the first load. Each finished homepage result stops the refresh spinner and
 * updates tracking ids. A success or error result also runs one-time widget setup, queues a
 * bottom-bar refresh and attaches the recommend tail. The lazy controllers built from binding must
 * not be touched before onCreateView.
 */
package com.taobao.global.homepage.view

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.recommend.RecommendConfig
import app.recommend.RecommendFragment
import app.flow.manager.FlowManager
import flowview.adapter.FlowItemAdapter
import homepage.background.model.ViewModelResolver
import recommend.flow.RecommendComponent
import app.home.motto.DailyMottoRegistration
import app.home.motto.NoNestScrollRegistration
import app.home.layout.HomeBinding
import app.home.flow.HomeFlowEntry
import app.home.refresh.BuoyController
import app.home.refresh.RefreshComponentBinder
import app.home.refresh.RefreshController
import app.home.refresh.SecondFloorScrollController
import app.home.refresh.ToolbarController
import app.homepage.util.spm.PageIdHolder
import app.homepage.util.spm.SpmUtil
import app.maintab.tab.PageNameProvider
import app.maintab.tab.TabReselectListener
import app.biz.feature.tracking.page.util.MessageTrackUtils
import app.tracking.page.service.TrackingService
import core.platform.ui.statusbar.SystemBarDecorator
import app.log.Logger
import app.threads.Threads
import com.taobao.global.dinamic.ext.engine.PelriToController
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.global.homepage.model.LoginStatusVO
import com.taobao.global.homepage.view.controller.LoginStatusController
import com.taobao.global.homepage.viewmodel.HomepageViewModel
import com.taobao.global.homepage.widget.OffsetLinearLayoutManager
import com.taobao.login4android.Login
import com.taobao.login4android.broadcast.LoginAction
import com.taobao.login4android.broadcast.LoginBroadcastHelper
import com.taobao.orange.OrangeConfig
import com.taobao.tmoversea.android.R
import com.tmall.falsework.interactor.Status
import com.tmall.falsework.servicehub.ServiceHub

class HomePageFragment : Fragment(), TabReselectListener, PageNameProvider {
  /**
   * Reassigned on every onCreateView, so controllers that captured an earlier binding keep
   * pointing at the old views.
   */
  lateinit var binding: HomeBinding

  private var recommendModule: RecommendFragment? = null

  private lateinit var viewModel: HomepageViewModel

  private lateinit var adapter: FlowItemAdapter
  private lateinit var flowContainer: FlowManager
  /**
   * Guards lazyInitWidget so the recommend feed, nested scroll and controller observers are set up
   * at most once per fragment instance.
   */
  var isWidgetInit = false
  /**
   * Reset in each onCreateView and set once the recommend component is attached as the list tail
   * of the current flow container.
   */
  private var isRecommendAdded = false

  private lateinit var pelriToOperator: PelriToOperator

  private val systemBarDecorator by lazy {
    SystemBarDecorator(requireActivity())
  }

  /**
   * Last animated offset, used to turn the animator's absolute values into per-frame deltas.
   */
  private var searchHeightLastValue = -1

  /**
   * Captures recommendModule on first access. That happens in initNestRecyclerView, which
   * lazyInitWidget calls after initRecommendContainer has created the module.
   */
  private val nestedScrollController by lazy {
    SecondFloorScrollController(
      binding.recyclerLazHomepageV2,
      recommendModule,
      binding.hpToolbar,
    )
  }
  private val refreshController by lazy {
    RefreshComponentBinder(this, binding.swipeLazHomepageV2)
  }
  private val buoyController by lazy {
    BuoyController(this, binding.floatLayout, binding.hpParent)
  }
  private val toolbarController by lazy {
    ToolbarController(this, binding.hpToolbar, binding.swipeLazHomepageV2)
  }
  /**
   * pelriToOperator is used here, so initDxOperator in onCreate must have run before first
   * access.
   */
  private val loginStatusController by lazy {
    LoginStatusController(
      this, binding, pelriToOperator,
      object : LoginStatusController.LoginBarListener {
        override fun onLoginBarReady() {
          refreshLoginStatus()
        }
      })
  }
  /**
   * List tail item that holds the recommend fragment once initRecommendContainer hands it over.
   */
  private val recommendListViewModel by lazy { RecommendComponent() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must come before initMainContainer and loginStatusController, which both read
    // pelriToOperator.
    initDxOperator()
    viewModel = ViewModelProvider(this).get(HomepageViewModel::class.java)
    viewModel.cancelLoading()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = HomeBinding.inflate(layoutInflater, container, false)

    // Without a context, the bare inflated view is returned and no receiver, list or data loading
    // is set up.
    if (context == null) {
      return binding.rootView
    }

    OrangeConfig.getInstance().getConfigs("homepage-android")
    // Unregistered in onDestroy.
    LoginBroadcastHelper.registerLoginReceiver(requireContext(), hpLoginReceiver)

    // A new view gets a new flow container, so the recommend tail must be attached again.
    isRecommendAdded = false
    setUpViews()
    // initMainContainer must run first, because the result observer calls loadRecommend, which
    // uses flowContainer.
    subscribeContainer()
    loadData()
    initSwipeRefreshHandler()

    viewLifecycleOwner.lifecycle.addObserver(HomepageUserTrackLife(this, pageName))
    return binding.rootView
  }

  override fun onDestroy() {
    super.onDestroy()
    OrangeConfig.getInstance().unregisterListener(arrayOf("homepage-android"))
    LoginBroadcastHelper.unregisterLoginReceiver(context, hpLoginReceiver)
    // Nulling it lets initRecommendContainer build a fresh module if the fragment is reused.
    recommendModule?.destroy()
    recommendModule = null
  }

  override fun onResume() {
    super.onResume()
    // Rechecks the user id so that a login or logout made on another screen shows here.
    refreshLoginStatus()

    recommendModule?.resume()
    toolbarController.refreshSearchText()
    systemBarDecorator.setEnabled(true)
  }

  override fun getPageName(): String {
    return "home-page"
  }

  override fun onReselect() {
    binding.hpToolbar.alpha = 0f
    resetScroll()
    binding.swipeLazHomepageV2.isRefreshing = true
  }

  override fun onPause() {
    super.onPause()
    recommendModule?.pause()
    systemBarDecorator.setEnabled(false)
  }

  private fun setUpViews() {
    initMainContainer()
  }

  /**
   * Registers a template engine tied to this fragment's lifecycle and binds the two custom widget
   * registrations before the operator is published to the field.
   */
  private fun initDxOperator() {
    val operator = PelriToController.getInstanceLazy()
      .registerDXEngineWithEvents(
        lifecycle,
        "homepageDinamicModuleKey",
        "home-page",
        arrayListOf()
      )
    operator.bindWidgets(
      listOf(
        DailyMottoRegistration(),
        NoNestScrollRegistration()
      )
    )
    pelriToOperator = operator
  }

  private fun initMainContainer() {
    // The adapter works on the computation pool, and HomeFlowEntry.init returns the container that
    // drives this recycler view.
    binding.recyclerLazHomepageV2.layoutManager = OffsetLinearLayoutManager(requireContext())
    adapter = FlowItemAdapter(viewLifecycleOwner, Threads.computationPool())

    val entry =
      HomeFlowEntry(requireContext(), pelriToOperator).also {
        flowContainer = it.init(binding.recyclerLazHomepageV2, adapter)
      }

    // Items are turned into view models by ViewModelResolver through the parser factory the entry
    // supplies.
    viewModel.bindFactory(
      entry.fetchParserFactory { item -> ViewModelResolver.resolveViewModel(item) }
    )
    flowContainer.observeModels(viewLifecycleOwner, viewModel.viewModelsData)
  }

  private fun initNestRecyclerView() {
    binding.recyclerLazHomepageV2
      .apply {
        // Changes are ignored while the refresh header is not in state 0. Otherwise the shift
        // newValue is animated over 150 ms. For example, with oldValue 100 and newValue 40, frames
        // at 100, 115 and 140 give deltas 0, 15 and 25. The toolbar consumes each delta, and the
        // swipe layout moves by the offset it returns.
        nestedScrollController.setOffsetListener(object : SecondFloorScrollController.OffsetListener {
          override fun onOffsetChanged(oldValue: Int, newValue: Int) {
            if (binding.swipeLazHomepageV2.headerView.state != 0) {
              return
            }
            // Seeding with oldValue makes the first frame's delta zero.
            searchHeightLastValue = oldValue
            ValueAnimator.ofInt(oldValue, oldValue + newValue)
              .apply {
                duration = 150
                addUpdateListener {
                  val delta = it.animatedValue as Int - searchHeightLastValue
                  searchHeightLastValue = it.animatedValue as Int
                  val offset = binding.hpToolbar.onScrollOffset(delta)
                  binding.swipeLazHomepageV2.setTargetOffsetTopAndBottom(offset)
                }
                start()
              }
          }
        })
        setController(nestedScrollController)
      }
  }

  /**
   * 初始化推荐流
   */
  private fun initRecommendContainer() {
    // Creates the module only when none exists, so it survives view recreation until onDestroy.
    recommendModule ?: run {
      RecommendFragment.initTracker()
      recommendModule = RecommendFragment(getString(R.string.homepage_recommend_type))
      recommendModule?.apply {
        // Auto-loading is off. Content comes from the loadCache call in loadRecommend after a
        // homepage result arrives.
        setAutoLoad(false)
        createFragmentView(this@HomePageFragment.activity, this@HomePageFragment, binding.recommendPrefetchContainer)
        recommendListViewModel.setHolder(this)
        recommendListViewModel.attachFragment(this@HomePageFragment)
      }
    }
  }

  private fun initSwipeRefreshHandler() {
    // Pull-to-refresh scrolls to the top, reloads the homepage and refreshes the recommend search
    // together.
    RefreshController(binding).setupRefresh(requireContext()) {
      resetScroll()
      viewModel.refreshHomepage()
      recommendModule?.refreshSearch()
    }
  }

  private fun resetScroll() {
    toolbarController.updateRefreshState()
    binding.recyclerLazHomepageV2.scrollToPosition(0)
    recommendModule?.setStatus()
  }

  private fun subscribeContainer() = with(viewModel) {
    // Null and LOADING resources are ignored. Any other status clears the spinner and applies the
    // tracking id.
    homepageData.observe(
      viewLifecycleOwner,
      Observer { resource ->
        if (resource != null && resource.status != Status.LOADING) {
          if (binding.swipeLazHomepageV2.isRefreshing) {
            binding.swipeLazHomepageV2.isRefreshing = false
          }
          updateUTProperties(resource.data?.spmAB)
          // Only SUCCESS and ERROR trigger widget setup, the bottom-bar refresh, the recommend
          // load and the login state update. Other statuses stop after the tracking update.
          if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
            lazyInitWidget()
            notifyBottomBarUpdate()
            loadRecommend()
            // update login status
            refreshLoginStatus()
          }

          if (resource.status == Status.ERROR) {
            Logger.error("Homepage", "HomepageFragment", "homepage loading data error,message=${resource.message}")
            // The refresh header is reset only after an error.
            refreshController.resetRefreshHeader()
          }
        }
      })
  }

  private fun lazyInitWidget() {
    // The recommend container must be created before initNestRecyclerView, whose lazy scroll
    // controller captures recommendModule.
    if (isWidgetInit) return
    // 延迟加载非首屏必要的组件

    // 推荐流延迟加载
    initRecommendContainer()
    initNestRecyclerView()
    observeData()

    // Set only after all setup steps have run.
    isWidgetInit = true
  }

  /**
   * 主线程空闲时通知底部tab区域刷新一次。
   */
  private fun notifyBottomBarUpdate() {
    // RefreshIdleHandler returns false, so it runs once per call here, at the next moment the main
    // queue is idle.
    Looper.myQueue().addIdleHandler(RefreshIdleHandler)
  }

  private fun loadData() {
    viewModel.reloadHomepage()
  }

  private fun loadRecommend() {
    // Both calls are skipped until initRecommendContainer has created the module.
    recommendModule?.loadCache()
    recommendModule?.markPendingUpdate()
    // The recommend component is attached as the list tail once per view. Later results just reload
    // its cache.
    if (!isRecommendAdded) {
      // There is no head item; the recommend component is set as the tail.
      flowContainer.setHeadAndTail(null, recommendListViewModel)
      isRecommendAdded = true
    }
  }

  private fun updateUTProperties(spmAB: String?) {
    // A null spmAB leaves the page id, tracking page name and recommend config unchanged.
    if (spmAB != null) {
      PageIdHolder.getInstance().pageId = spmAB
      ServiceHub.getService(TrackingService::class.java)
        .setPageName(this, spmAB)
      // 更新推荐模块的AB收参key
      recommendModule?.apply {
        // The recommend request is rebuilt from the current site and page values that SpmUtil
        // provides.
        setRecommendConfig(
          RecommendConfig(
            RecommendConfig.Builder().apply {
              setApiName("home-page")
              setApiVersion(SpmUtil.getSpmSite())
              setScene(SpmUtil.getSpmPage())
            })
        )
      }
    }
  }

  private fun observeData() {
    toolbarController.observeViewModel(viewModel)
    buoyController.observeBuoy(viewModel)
    loginStatusController.observeViewModel(viewModel)
    refreshController.observeRefreshComponent(viewModel)
  }

  private fun refreshLoginStatus() {
    // A null or empty user id counts as logged out. Any other value counts as logged in.
    if (TextUtils.isEmpty(Login.getUserId())) {
      viewModel.loginStatusData.setValue(LoginStatusVO().apply {
        isLogin = false
      })
    } else {
      viewModel.loginStatusData.setValue(LoginStatusVO().apply {
        isLogin = true
      })
    }
  }

  val hpLoginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      if (intent == null || intent.action == null) {
        return
      }

      // Only login success and logout reload the homepage. Other login actions are ignored.
      when (LoginAction.valueOf(intent.action!!)) {
        LoginAction.NOTIFY_LOGIN_SUCCESS, LoginAction.NOTIFY_LOGOUT -> {
          viewModel.refreshHomepage()
        }
        else -> {}
      }
    }
  }
}
