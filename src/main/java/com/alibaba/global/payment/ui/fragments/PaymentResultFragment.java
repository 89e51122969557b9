/*
 * Drives the payment result page: it builds a floor-based rendering engine, registers the native
 * floor types it can show, loads the page with a render request, and reacts to events raised by
 * those floors. Setup is split across the lifecycle. onCreate reads the URL parameters and may
 * pick an alternate API config. onViewCreated binds the views. onActivityCreated then builds the
 * engine, subscribes to events, wires the data source and fires the first request, in that order.
 * Loaded components reach ResultProcessor, which can schedule a repeat query, redirect away, or
 * just end loading. The shared mQueryFlag keeps the loading view up while a repeat query is
 * pending.
 */
package com.alibaba.global.payment.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.payment.sdk.viewmodel.PaymentPaymentResultActionViewModel;
import com.alibaba.global.payment.sdk.viewmodel.pojo.VerifyCardInfo;
import com.alibaba.global.payment.ui.event.PayAction;
import com.alibaba.global.payment.ui.pojo.ErrorInfo;
import com.alibaba.global.payment.ui.viewholder.PaymentAmountFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentBannerFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentCashierNoticeViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentFeedbackFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentHtmlDescriptionFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentIconTextFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentOperationFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentPaymentCodeFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentPaymentCountDownFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentPaymentResultActionFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyCardFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyOtpFloorViewHolder;
import com.alibaba.global.payment.ui.widgets.PaymentFailedView;
import com.alibaba.global.util.TrackParams;
import com.taobao.tmoversea.android.R;

import app.common.item.FloorSourceWrapper;
import payment.core.PaymentCore;
import app.api.config.ApiConfig;
import app.floor.view.FloorContainerHost;
import payment.event.AsyncEventHandler;
import payment.event.EventContext;
import payment.event.EventHandler;
import app.payment.submit.wrapper.AsyncRequestProcessor;
import app.payment.submit.wrapper.EventData;
import app.payment.submit.wrapper.EventProcessor;
import app.payment.submit.wrapper.ProcessorManager;
import payment.core.floor.FloorFetchLoader;
import payment.core.floor.FloorLoader;
import app.floor.model2.FeedbackFloor;
import app.floor.model2.PaymentFloor;
import app.params.ComponentParams;
import app.floor.parser.FloorModelParser;
import app.checkout.submit.MtopPaymentRequest;
import app.checkout.submit.MtopSubmitRequest;
import app.task.executor.Task2;
import app.task.executor.TaskResult;
import app.payment.util.LoadingListener;
import app.payment.util.PaymentLog;
import app.ui.event.EventHandlerAdapter;
import app.ui.component.base.BaseComponentHandler;
import app.ui.toolbar.ToolbarHost;
import payment.nav.PaymentNav;
import payment.permission.PermissionHelper;
import payment.permission.PermissionSettingsDialog;
import app.floor.view.FloorContainerPresenter;
import app.util.misc.BitmapFileUtils;
import payment.verifycard.VerifyCardTokenProcessor;
import com.alibaba.fastjson.JSON;
import app.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as event handler, permission callback target, async request handler and loading listener
 * for the engine it creates, so most engine callbacks land back on this fragment.
 */
public class PaymentResultFragment extends PaymentBusinessBaseFragment
    implements EventHandler, PermissionHelper.PermissionCallbacks, AsyncEventHandler, LoadingListener {
  public static final String TAG = "PaymentResultFragment";

  public static final String FRAGMENT_TAG = "PaymentResultFragment";
  /**
   * Compared with the "version" URL parameter; only an exact match of this string switches to the
   * alternate API config.
   */
  public static final String API_NEW_CONFIG = "2";
  /**
   * Request code tying a storage permission request to the credential-save flow in the permission
   * callbacks.
   */
  public static final int CREDIT_SAVE_REQUEST_CODE = 1;
  public static final String PAGE = "RESULT";
  public static final String PAY_RESULT_PARAMS = "pay_result_params";
  public static final long DELAY_TIME = 3000L;

  /**
   * True while a delayed result query is pending; request success callbacks then leave the loading
   * view visible instead of hiding it.
   */
  public boolean mQueryFlag = false;
  public ApiConfig mNewApiConfig;
  /**
   * Path of the image waiting to be saved, kept so the save can resume after the permission dialog
   * returns.
   */
  public String mLocalPath;

  public PaymentFailedView fl_failed_view;

  public FloorContainerView mFCView;
  public PaymentCore mEngine;
  public ToolbarHost support;
  public PaymentPopupDialogFragment mPopupDialogFragment;

  /**
   * Shared by the render and submit requests and wrapped for the container view, so both kinds of
   * request feed the same floor source.
   */
  public FloorLoader mDataSource;

  /**
   * Receives component callbacks from the data source once setUp registers it.
   */
  public ResultProcessor mProcesser = new ResultProcessor();

  /**
   * The map is stored as a Serializable argument, so it survives fragment recreation and onCreate
   * can read it back.
   */
  public static PaymentResultFragment newInstance(HashMap<String, String> urlParams) {
    PaymentResultFragment fragment = new PaymentResultFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(PAY_RESULT_PARAMS, urlParams);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public boolean needTrack() {
    return true;
  }

  /**
   * Copies whatever parameters the parser extracts from the engine's container model into the
   * tracking data; an absent model or map yields empty params.
   */
  @Override public TrackParams getTrackParams() {
    TrackParams trackParams = new TrackParams();
    ComponentParams componentParams = FloorModelParser.parseContainerModel(mEngine);
    HashMap<String, String> componentParamsMap = null;
    if (componentParams != null) {
      componentParamsMap = componentParams.getParams();
    }
    if (componentParamsMap != null) {
      trackParams.putAll(componentParamsMap);
    }
    return trackParams;
  }

  @Override public String getSpmB() {
    return "PaymentResult";
  }

  @Override public String getPageName() {
    return "PaymentResult";
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Runs here rather than in onCreate because init needs both mFCView from onViewCreated and the
    // engine's context, which exist only by this point.
    init();
  }

  /**
   * Order matters: the engine must exist before event registration and setUp, and setUp must
   * install the data source before renderRequest uses it.
   */
  public void init() {
    initView();
    initComponents();
    initEventSubscribers();
    initPelriToComponents();
    initPelriToParsers();
    setUp();
    renderRequest();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    // Only a host activity implementing ToolbarHost gets a title and component binding; otherwise
    // support stays null and those steps are skipped.
    if (context instanceof ToolbarHost) {
      this.support = (ToolbarHost) context;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      HashMap<String, String> urlParams = (HashMap<String, String>) arguments.getSerializable(PAY_RESULT_PARAMS);
      setUrlParams(urlParams);
      // When the argument is absent or the version differs, mNewApiConfig stays null and requests
      // get a null config.
      if (urlParams != null && API_NEW_CONFIG.equals(urlParams.get("version"))) {
        mNewApiConfig = createNewApiConfig();
      }
    }

    if (this.support != null) {
      Toolbar toolbar = this.support.getToolbar();
      if (toolbar != null) {
        toolbar.setTitle(R.string.payment_result_page_title);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with no parent, so the layout's root layout params are not applied until the
    // fragment system attaches the view.
    View view = inflater.inflate(R.layout.payment_frag_result, null);

    return view;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mFCView = (FloorContainerView) view.findViewById(R.id.floor_container);

    fl_failed_view = (PaymentFailedView) view.findViewById(R.id.fl_failed_view);
    // The retry button reruns the full render request, which also hides this failed view again.
    fl_failed_view.setButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // retry
        renderRequest();
      }
    });
  }

  public void initView() {
    mFCView.setEnabled(false);
  }

  public void initComponents() {
    // The second argument is true only when the alternate API config was chosen in onCreate.
    mEngine = new PaymentCore(getActivity(), (mNewApiConfig != null));
    mEngine.setPageInfo(this);
    // The presenter ties the engine's rendering to mFCView; setUp later casts this same presenter
    // to FloorContainerHost.
    mEngine.getRenderManager().setPresenter(new FloorContainerPresenter(mEngine, mFCView));

    // add floor
    mEngine.addFloor("native$cashierNotice", PaymentCashierNoticeViewHolder.CREATOR, PaymentCashierNoticeViewHolder.COMPONENT_FACTORY);
    mEngine.addFloor("native$feedback", PaymentFeedbackFloorViewHolder.viewHolderCreator, PaymentFeedbackFloorViewHolder.modelFactory);
    mEngine.addFloor("native$operation", PaymentOperationFloorViewHolder.viewHolderCreator, PaymentOperationFloorViewHolder.modelFactory);
    mEngine.addFloor("native$paymentCode", PaymentPaymentCodeFloorViewHolder.viewHolderCreator, PaymentPaymentCodeFloorViewHolder.componentCreator);
    mEngine.addFloor("native$paymentCountDown", PaymentPaymentCountDownFloorViewHolder.viewHolderCreator,
        PaymentPaymentCountDownFloorViewHolder.componentCreator);
    mEngine.addFloor("native$amount", PaymentAmountFloorViewHolder.VIEW_HOLDER_CREATOR, PaymentAmountFloorViewHolder.COMPONENT_FACTORY);
    mEngine.addFloor("native$iconText", PaymentIconTextFloorViewHolder.viewHolderCreator, PaymentIconTextFloorViewHolder.modelFactory);
    mEngine.addFloor("native$banner", PaymentBannerFloorViewHolder.BANNER_CREATOR, PaymentBannerFloorViewHolder.COMPONENT_FACTORY);
    mEngine.addFloor("native$verifyCard", PaymentVerifyCardFloorViewHolder.creator, PaymentVerifyCardFloorViewHolder.modelCreator);
    mEngine.addFloor("native$verifyOtp", PaymentVerifyOtpFloorViewHolder.creator, PaymentVerifyOtpFloorViewHolder.modelCreator);
    mEngine.addFloor("native$paymentResultAction", PaymentPaymentResultActionFloorViewHolder.viewHolderCreator,
        PaymentPaymentResultActionFloorViewHolder.componentCreator);
    mEngine.addFloor("native$htmlDescription", PaymentHtmlDescriptionFloorViewHolder.viewHolderCreator, PaymentHtmlDescriptionFloorViewHolder.modelFactory);

    if (this.support != null) {
      this.support.bindComponent(mEngine);
    }
  }

  public void initPelriToComponents() {

  }

  public void initPelriToParsers() {

  }

  public void initEventSubscribers() {
    // Event 2003 saves a credential image, 2004 runs an async submit and 2005 confirms card
    // verification; all three come back through onHandleEvent.
    mEngine.getEventHandler().register(2003, new EventHandlerAdapter(this));
    mEngine.getEventHandler().register(2004, new EventHandlerAdapter(this));
    mEngine.getEventHandler().register(2005, new EventHandlerAdapter(this));
  }

  @Override public void onHandleEvent(EventContext eventContext) {
    switch (eventContext.getId()) {
      case 2004: {
        asyncRequest(eventContext.getFloor());
      }
      break;

      case 2003: {
        Object param = eventContext.getParam("local_path");
        // A missing or non-string local_path becomes null and the event is ignored.
        String localFilePath = param instanceof String ? (String) param : null;
        if (TextUtils.isEmpty(localFilePath)) {
          return;
        }
        saveCredit(localFilePath);
      }
      break;

      case 2005: {
        // The cast throws if the param is present but not a VerifyCardInfo; a null param passes
        // through and onConfirmClicked returns early.
        VerifyCardInfo verifyCardInfo = (VerifyCardInfo) eventContext.getParam("card_info_info");
        onConfirmClicked(verifyCardInfo, eventContext.getFloor());
      }
      break;

      default:
        break;
    }
  }

  /**
   * Moves the image at localFilePath into a photo folder on external storage under a timestamped
   * name, then asks the media scanner to index it.
   */
  private void handleSaveLocalImage(String localFilePath) {
    if (TextUtils.isEmpty(localFilePath)) {
      return;
    }

    File localFile = new File(localFilePath);
    if (!localFile.exists()) {
      Logger.e(TAG, "handleSaveCredit failed, localFile not exist: path:" + localFilePath);
      return;
    }

    // The extension is taken from the last dot in the file name, e.g. "/x/credit.jpg" gives
    // ".jpg". A file name with no dot, or a dot only at its start, falls back to ".png".
    int index = localFilePath.lastIndexOf(".");
    String extension = index > localFilePath.lastIndexOf(File.separator) + 1 ? localFilePath.substring(index) : ".png";

    // The name is the current millisecond time plus the extension, so two saves in the same
    // millisecond with the same extension would share one name.
    String newImageName = System.currentTimeMillis() + extension;

    String destFolderPath = Environment.getExternalStorageDirectory() + File.separator + "AliExpress" + File.separator + "photo" + File.separator;
    File destFolder = new File(destFolderPath);
    // mkdirs runs only when the folder is missing; if creating it fails, the user gets the failure
    // toast and nothing is copied.
    if (!destFolder.exists() && !destFolder.mkdirs()) {
      Toast.makeText(getContext(), R.string.payment_result_download_credit_fail_tip, Toast.LENGTH_LONG).show();
      Logger.e(TAG, "handleSaveCredit failed, destFolder mkdirs failed, destFolderPath:" + destFolder.getPath());
      return;
    }

    File destFile = new File(destFolder, newImageName);

    try {
      BitmapFileUtils.copyFile(localFile, destFile);
      // Deleting the source after the copy makes this a move; if the copy throws, the catch
      // returns before this line and the source file is kept.
      localFile.delete();
    } catch (Exception e) {
      e.printStackTrace();
      Logger.e(TAG, "handleSaveCredit failed, copy file failed, destFilePath:" + destFile.getPath());
      Toast.makeText(getContext(), R.string.payment_result_download_credit_fail_tip, Toast.LENGTH_LONG).show();
      return;
    }

    // The media scan broadcast lets the gallery see the new file.
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri uri = Uri.fromFile(new File(destFile.getAbsolutePath()));
    intent.setData(uri);
    if (getContext() != null) {
      getContext().sendBroadcast(intent);
    }

    String successMsg = getContext().getResources().getString(R.string.payment_result_save_code_success_tip);
    Toast.makeText(getContext(), successMsg, Toast.LENGTH_LONG).show();
  }

  public void saveCredit(String localFilePath) {
    if (TextUtils.isEmpty(localFilePath)) {
      return;
    }

    // Stored before any permission request so onPermissionsGranted knows which file to save.
    mLocalPath = localFilePath;

    // With the permission already held the save runs at once; otherwise it waits for the
    // permission callback.
    if (!PermissionHelper.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      String rationale = getContext().getResources().getString(R.string.payment_result_permission_photo_write_external_storage);
      PermissionHelper.requestWithDefaultText(this, rationale, CREDIT_SAVE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    } else {
      handleSaveLocalImage(localFilePath);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the raw result to the helper with this fragment as its callbacks, which leads to
    // onPermissionsGranted or onPermissionsDenied.
    PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (requestCode == CREDIT_SAVE_REQUEST_CODE) {
      handleSaveLocalImage(mLocalPath);
    }
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    if (requestCode == CREDIT_SAVE_REQUEST_CODE) {
      // When the helper says no rationale should be shown, the settings dialog is offered instead,
      // since asking again would not prompt the user.
      if (!PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        PermissionSettingsDialog.showSettingsDialog(getContext(), false);
      }
    }
  }

  /**
   * Dispatches the card verification as two chained processor steps, rolling the floor back if
   * either reports failure.
   */
  public void onConfirmClicked(VerifyCardInfo verifyCardInfo, final PaymentFloor floor) {
    // Loading is shown first and hidden again on bad input, so an early return never leaves the
    // spinner up.
    showLoadingView();
    hidePopupView();
    if (floor == null || verifyCardInfo == null || verifyCardInfo.inputData == null) {
      hideLoadingView();
      return;
    }

    // One callback is shared by both processors, so a failure in either step triggers
    // floor.rollBack().
    EventProcessor.ProcessorCallback callback = new EventProcessor.ProcessorCallback() {
      @Override public void onSuccess() {
      }

      @Override public void onFailed() {
        floor.rollBack();
      }
    };
    ProcessorManager processorManager = mEngine.getEventHandler().getProcessorManager();
    EventProcessor bindSubmitWrapper = new AsyncRequestProcessor(floor, this);
    bindSubmitWrapper.setCallback(callback);
    // The token processor is given the submit processor as an argument, so dispatch starts at the
    // token step with the submit step handed on to it.
    EventProcessor verifyCardTokenProcessor = new VerifyCardTokenProcessor(this, getActivity(), processorManager, bindSubmitWrapper);
    verifyCardTokenProcessor.setCallback(callback);

    EventData.Builder builder = new EventData.Builder();
    // The current time in milliseconds serves as the event id.
    builder.withEventId(System.currentTimeMillis());
    builder.withEventType("verify_card_confirm");
    builder.putParam("verify_card_info", verifyCardInfo);
    builder.putParam("idm_component", floor.getData());
    processorManager.dispatch(verifyCardTokenProcessor, builder.build());
  }

  public void setUp() {
    // fetch does nothing here; data enters this loader only through the render and submit requests
    // that receive it.
    mDataSource = new FloorFetchLoader(mEngine) {
      @Override
      public void fetch() {

      }
    };
    mDataSource.setCallback(mProcesser);
    FloorSourceWrapper wrapper = new FloorSourceWrapper(mDataSource);
    // The cast depends on the presenter set in initComponents being a FloorContainerHost.
    FloorContainerHost host = (FloorContainerHost) mEngine.getRenderManager().getPresenter();
    host.setViewModel(wrapper);
  }

  @Override public void onStartGlobalLoading() {
    showLoadingView();
  }

  @Override public void onEndGlobalLoading() {
    hideLoadingView();
  }

  /**
   * Used for the first load and for retry from the failed view.
   */
  public void renderRequest() {
    showLoadingView();
    hideFailedView();

    MtopPaymentRequest request = new MtopPaymentRequest(mEngine, mDataSource);
    request.setScene(PAGE);
    request.setCallback(mNewApiConfig);
    request.setParams(getUrlParams());
    request.executeWithCallback(new Task2.TaskCallback2() {
      @Override public void onSuccess(TaskResult result) {
        // On success, each FeedbackFloor reporting success sends the pay-success broadcast;
        // exceptions thrown while scanning are caught and only printed.
        List<PaymentFloor> paymentFloorList = mEngine.getFloorStore().getFloors();
        if (paymentFloorList != null && paymentFloorList.size() > 0) {
          try {
            for (PaymentFloor paymentFloor : paymentFloorList) {
              if (paymentFloor instanceof FeedbackFloor) {
                if (((FeedbackFloor) paymentFloor).isSuccess()) {
                  broadcastPayment();
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // If a result query was scheduled while components were posted, loading stays visible
        // until that query ends.
        if (!mQueryFlag) {
          hideLoadingView();
        }
      }

      @Override public void onFailure(TaskResult result) {
        // When the failure value is not a response object, the error info stays empty and the
        // failed view shows a blank title.
        ErrorInfo errorInfo = new ErrorInfo();
        Object object = result.getValue();
        if (object instanceof MtopResponse) {
          MtopResponse res = (MtopResponse) object;
          errorInfo.setErrCode(res.getRetCode());
          errorInfo.setErrMsg(res.getRetMsg());
        }
        showFailedView(errorInfo);
        hideLoadingView();
      }
    });
  }

  /**
   * Submits the given floor with the same scene, config and URL params as the render request;
   * loading begins from the request's start hook.
   */
  @Override public void asyncRequest(PaymentFloor floor) {
    hidePopupView();
    MtopSubmitRequest request = new MtopSubmitRequest(floor, mEngine, mDataSource);
    request.setScene(PAGE);
    request.setCallback(mNewApiConfig);
    request.setParams(getUrlParams());
    request.setHook(new Task2.TaskHook() {
      @Override public void onStart() {
        showLoadingView();
      }

      @Override public void onFinish() {

      }
    });
    request.setCallback(new Task2.TaskCallback2() {
      @Override public void onSuccess(TaskResult result) {
        // Same rule as renderRequest: a pending result query keeps the loading view up.
        if (!mQueryFlag) {
          hideLoadingView();
        }
      }

      @Override public void onFailure(TaskResult result) {
        hideLoadingView();
      }
    });
    request.execute();
  }

  private void broadcastPayment() {
    // The action string is the text form of the PayAction constant, so receivers must register for
    // that exact string.
    Intent intent = new Intent(String.valueOf(PayAction.NOTIFY_PAY_SUCCESS));
    if (getContext() != null) {
      getContext().sendBroadcast(intent);
    }
  }

  /**
   * In the alternate config, getApi returns the async result API and getBackupApi returns the
   * render result API, both pinned to a fixed version; isEnabled is always true.
   */
  private ApiConfig createNewApiConfig() {
    return new ApiConfig() {
      public Api renderConfig = new Api("mtop.global.payment.renderResult", "3.0");
      public Api asyncConfig = new Api("mtop.global.payment.asyncResult", "3.0");

      @Override public Api getBackupApi() {
        return renderConfig;
      }

      @Override public Api getApi() {
        return asyncConfig;
      }

      @Override public boolean isEnabled() {
        return true;
      }
    };
  }

  @Override
  public void showFailedView(ErrorInfo error) {
    fl_failed_view.setVisibility(View.VISIBLE);
    // Title text comes from the error message, which can be null when the failure carried no
    // response.
    fl_failed_view.setTitleText(error.getErrMsg());
  }

  @Override
  public void hideFailedView() {
    fl_failed_view.setVisibility(View.GONE);
  }

  public void showPopupView() {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Closing any existing dialog first keeps at most one popup open at a time.
    hidePopupView();
    if (activity instanceof FragmentActivity) {
      mPopupDialogFragment = PaymentPopupDialogFragment.newInstance(mEngine);
      FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
      mPopupDialogFragment.show(fragmentManager, "PaymentPopupDialogFragment");
    }
  }

  public void hidePopupView() {
    if (mPopupDialogFragment != null) {
      // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
      // has saved its state.
      mPopupDialogFragment.dismissAllowingStateLoss();
      mPopupDialogFragment = null;
    }
  }

  /**
   * Component callback installed on the data source; posted components can trigger a follow-up
   * action, and event components open the popup.
   */
  public class ResultProcessor extends BaseComponentHandler {
    @Override
    public void onPostComponents(List<PaymentFloor> components) {
      super.onPostComponents(components);
      // Cleared on every post so a new response decides again whether to keep querying.
      mQueryFlag = false;

      // Only a result-action view model found in the components leads to a follow-up; without one,
      // loading is left as the request callbacks set it.
      PaymentPaymentResultActionViewModel paymentResultActionViewModel = findComponentByType(components, PaymentPaymentResultActionViewModel.class);
      if (paymentResultActionViewModel != null) {
        handleProcessPaymentResultActionViewModel(paymentResultActionViewModel);
      }
    }

    @Override
    public void onEventComponents(PaymentCore engine, List<PaymentFloor> components) {
      super.onEventComponents(engine, components);

      showPopupView();
    }
  }

  /**
   * Routes on the action code, ignoring case: QUERY_PAY_RESULT schedules another query,
   * PAY_REDIRECT may leave the page, and any other code ends loading.
   */
  private void handleProcessPaymentResultActionViewModel(PaymentPaymentResultActionViewModel model) {
    String actionCode = model.getActionCode();
    if ("QUERY_PAY_RESULT".equalsIgnoreCase(actionCode)) {
      mQueryFlag = true;
      // The query repeats after DELAY_TIME (3000 ms); each response can schedule the next one, so
      // polling continues while the server keeps returning this code.
      postDelayed(new PaymentQueryTask(model), DELAY_TIME);
    } else if ("PAY_REDIRECT".equalsIgnoreCase(actionCode)) {
      if (model.isNeedRedirect()) {
        Activity activity = getActivity();
        if (activity != null) {
          // A POST redirect goes to the hybrid web page with the URL and encoded post body as
          // extras; any other type navigates straight to the redirect URL.
          if (PaymentPaymentResultActionViewModel.RedirectType.POST ==
              PaymentPaymentResultActionViewModel.RedirectType.parse(model.getRedirectType())) {
            Bundle args = new Bundle();

            args.putString("targetUrl", model.getRedirectUrl());
            args.putString("loadMethod", "POST");
            args.putString("flag", "payWebView");
            args.putBoolean("hideRMenus", true);
            args.putBoolean("ifNeedClear", true);
            String postParams = model.buildQueryString();
            // The query string is turned into bytes with the platform default charset.
            args.putByteArray("postParams", postParams.getBytes());

            PaymentLog.logInfo(TAG, "redirectUrl: " + model.getRedirectUrl());
            JSON redirectParams = model.getRedirectParams();
            if (redirectParams != null) {
              PaymentLog.logInfo(TAG, "redirectParams: " + redirectParams.toJSONString());
            }
            PaymentLog.logInfo(TAG, "postParams: " + postParams);

            PaymentNav nav = PaymentNav.create(activity);
            nav.setExtras(args);
            nav.navigateTo("/hybrid/page");
          } else {
            PaymentNav.create(activity).navigateTo(model.getRedirectUrl());
          }
          // The activity is finished after navigation, so the result page does not stay in the
          // back stack.
          activity.finish();
        }
      }
      // Reached whether or not a redirect happened, so loading always ends for PAY_REDIRECT.
      hideLoadingView();
    } else {
      hideLoadingView();
    }
  }

  /**
   * Runnable that repeats the async submit with the result-action model as the floor to submit.
   */
  public class PaymentQueryTask implements Runnable {

    public PaymentPaymentResultActionViewModel model;

    public PaymentQueryTask(PaymentPaymentResultActionViewModel model) {
      this.model = model;
    }

    @Override public void run() {
      asyncRequest(model);
    }
  }
}
