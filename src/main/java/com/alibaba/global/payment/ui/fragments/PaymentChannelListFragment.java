/*
 * Drives the cashier channel-list page. After the activity is created, init builds a PaymentCore
 * engine, registers native floor types with their view holders, subscribes to select-channel,
 * reload and submit events, and wires a FloorFetchLoader whose callback reacts to place-order
 * results and popup components. It then loads the page with renderRequest. Each user action
 * becomes a request tagged with the CASHIER scene and with the URL parameters from the fragment
 * arguments, and loading is shown while it runs. A failed load shows a retry view, and a linked
 * channel opens a sub-channel list fragment over this one.
 */
package com.alibaba.global.payment.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.payment.ui.pojo.ErrorInfo;
import com.alibaba.global.payment.ui.viewholder.PaymentCashierNoticeViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentChannelFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentChannelListFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentDescFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentHtmlDescriptionFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentIdAuthFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentOrderSummaryFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentPayButtonFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentPlaceOrderResultActionFloorViewHolder;
import com.alibaba.global.payment.ui.widgets.PaymentFailedView;
import com.alibaba.global.util.TrackParams;
import com.taobao.tmoversea.android.R;

import app.common.item.FloorSourceWrapper;
import payment.core.PaymentCore;
import app.floor.model.ResponseModelBuilder;
import payment.event.AsyncEventHandler;
import payment.event.EventContext;
import app.floor.model2.PayButtonComponent;
import app.floor.model2.PaymentChannelFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.PlaceOrderResultComponent;
import app.params.ComponentParams;
import app.floor.parser.FloorModelParser;
import app.floor.view.FloorContainerHost;
import app.floor.view.FloorPresenter;
import payment.core.floor.FloorFetchLoader;
import payment.core.floor.FloorLoader;
import app.task.executor.SequentialTaskQueue;
import app.task.executor.StageExecutor;
import app.task.executor.Task2;
import app.task.executor.TaskResult;
import app.checkout.submit.CancelableSubmitRequest;
import app.checkout.submit.FeeItemRequest;
import app.checkout.submit.MtopPaymentRequest;
import app.checkout.submit.MtopSubmitRequest;
import app.checkout.submit.PriceItemRequest;
import app.checkout.submit.RollbackSubmitRequest;
import app.checkout.submit.SimpleContextRequest;
import app.payment.util.ComponentFinder;
import app.payment.util.LoadingListener;
import app.ui.event.EventHandlerAdapter;
import app.ui.component.base.BaseComponentHandler;
import com.alibaba.global.payment.ui.viewmodel.TwPaymentIdAuthViewModel;
import payment.nav.PaymentNav;
import app.floor.view.FloorContainerPresenter;
import app.ui.toolbar.ToolbarProvider;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import mtopsdk.mtop.domain.MtopResponse;

import java.util.HashMap;
import java.util.List;

public class PaymentChannelListFragment extends PaymentBusinessBaseFragment implements AsyncEventHandler, LoadingListener {

    /**
     * GlobalPaymentActivity also uses this as the tag of the fragment it adds.
     */
    public static final String FRAGMENT_TAG = "PaymentChannelListFragment";
    public static final String PAGE = "CASHIER";
    /**
     * Argument key for the serialized HashMap of page parameters; onCreate reads it back into the
     * URL params.
     */
    public static final String PAY_PARAMS = "pay_params";

    /**
     * Created in initComponents; the requests, floor registry, presenter and event handlers below
     * all go through it.
     */
    public PaymentCore mEngine;
    public FloorContainerView mFCView;
    /**
     * Created in setUp with an empty fetch; the requests below are handed this loader, and the
     * link branch passes responses to its handleResponse.
     */
    public FloorLoader mDataSource;
    public ToolbarProvider support;
    /**
     * The popup currently shown, if any; hidePopupView dismisses it and resets the field to null.
     */
    public PaymentPopupDialogFragment mPopupDialogFragment;
    public PaymentFailedView fl_failed_view;

    @Override
    public void asyncRequest(PaymentFloor floor) {
        MtopSubmitRequest request = new MtopSubmitRequest(floor, mEngine, mDataSource);
        request.setScene(PAGE);
        request.setParams(getUrlParams());
        request.setHook(new Task2.TaskHook() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
        request.execute();
    }

    /**
     * Starts from an empty map and copies in the parameters of the container model parsed from the
     * engine; if the model or its params is null, the result is empty.
     * PaymentBaseFragment.onResume then adds spm-cnt.
     */
    @Override
    public TrackParams getTrackParams() {
        TrackParams extParams = new TrackParams();
        ComponentParams cmdParams = FloorModelParser.parseContainerModel(mEngine);
        HashMap<String, String> params = null;
        if (cmdParams != null) {
            params = cmdParams.getParams();
        }
        if (params != null) {
            extParams.putAll(params);
        }
        return extParams;
    }

    /**
     * 选择支付渠道
     *
     * @param context
     */
    public void handleSelectChannelEvent(final EventContext context) {
        // The event floor is cast to PaymentChannelFloor, so this handler expects channel floors
        // only. Its type picks the request: link gets a cancelable request, select a plain submit
        // request, and any other type sends nothing.
        PaymentChannelFloor channelCmd = (PaymentChannelFloor) context.getFloor();
        MtopSubmitRequest request = null;
        String type = channelCmd.getType();
        if ("link".equalsIgnoreCase(type)) {
            request = new CancelableSubmitRequest(channelCmd, mEngine, mDataSource);
        } else if ("select".equalsIgnoreCase(type)) {
            request = new MtopSubmitRequest(channelCmd, mEngine, mDataSource);
        }
        if (request != null) {
            request.setScene(PAGE);
            request.setParams(getUrlParams());
            request.setHook(new Task2.TaskHook() {
                @Override
                public void onStart() {
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    hideLoadingView();
                }
            });
            // Only a link response is acted on here; for a select channel, the success callback
            // does nothing more.
            request.setCallback(new Task2.TaskCallback2() {
                @Override
                public void onSuccess(TaskResult result) {
                    Object object = result.getValue();
                    if (object instanceof MtopResponse) {
                        MtopResponse response = (MtopResponse) object;
                        PaymentFloor paymentFloor = context.getFloor();
                        String type = ((PaymentChannelFloor) paymentFloor).getType();
                        if ("link".equalsIgnoreCase(type)) {//二级渠道列表
                            // The response is parsed into floors only to look for an
                            // identity-authentication component. If one is present, the response
                            // goes to the data source for this page; otherwise a sub-channel list
                            // fragment opens.
                            ResponseModelBuilder builder = new ResponseModelBuilder(new DMContext(false), mEngine);
                            List<PaymentFloor> items = builder.parseResponse(response).getAllItems();
                            TwPaymentIdAuthViewModel viewModel = ComponentFinder.findFirstByClass(items, TwPaymentIdAuthViewModel.class);
                            if (viewModel != null) {
                                mDataSource.handleResponse(response);
                            } else {
                                // The callback can arrive after the fragment is detached, when
                                // there is no context to get a FragmentManager from.
                                if (getContext() == null) {
                                    return;
                                }
                                FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                                // Skips opening when a sub-channel list is already present, so
                                // repeated taps do not stack copies.
                                if (fragmentManager.findFragmentByTag("PaymentSubChannelListFragment") == null) {
                                    PaymentSubChannelListFragment fragment = PaymentSubChannelListFragment.newInstance(getUrlParams());
                                    // The new fragment receives the same URL parameters and the
                                    // raw bytes of the response.
                                    fragment.setData(response.getBytedata());
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    // This fragment is hidden, not removed, and the transaction
                                    // goes on the back stack. Back therefore pops the sub-list and
                                    // shows this page again, which calls onHiddenChanged with
                                    // false.
                                    fragmentTransaction.hide(PaymentChannelListFragment.this);
                                    fragmentTransaction.add(R.id.content_frame, fragment, "PaymentSubChannelListFragment");
                                    fragmentTransaction.addToBackStack("PaymentSubChannelListFragment");
                                    // Allows state loss because the network callback can run after
                                    // the activity has saved its state, when commit would throw.
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(TaskResult result) {

                }
            });
            request.execute();
        }
    }

    /**
     * Needs onViewCreated to have run, since that is where fl_failed_view is assigned.
     */
    @Override
    public void hideFailedView() {
        // hide fail view
        fl_failed_view.setVisibility(View.GONE);
    }


    /**
     * Stores the params as a Serializable argument, which onCreate restores into the URL params,
     * also after the fragment is recreated.
     */
    public static PaymentChannelListFragment newInstance(HashMap<String, String> params) {
        PaymentChannelListFragment fragment = new PaymentChannelListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PaymentChannelListFragment.PAY_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * dismissAllowingStateLoss also works after state is saved, and clearing the field makes a
     * second call do nothing.
     */
    public void hidePopupView() {
        if (mPopupDialogFragment != null) {
            mPopupDialogFragment.dismissAllowingStateLoss();
            mPopupDialogFragment = null;
        }
    }

    /**
     * Order matters: initComponents creates the engine and presenter used by the later steps, and
     * setUp needs that presenter to build mDataSource. renderRequest needs both of them. initView
     * relies on mFCView, set earlier in onViewCreated.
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


    public void initComponents() {
        mEngine = new PaymentCore(getActivity());
        mEngine.setPageInfo(this);

        // The presenter draws the engine's floors into mFCView; setUp later casts this same
        // presenter to FloorContainerHost.
        mEngine.getRenderManager().setPresenter(new FloorContainerPresenter(mEngine, mFCView));

        // Each addFloor pairs a native floor type key with its view holder creator and component
        // factory.
        mEngine.addFloor("native$cashierNotice", PaymentCashierNoticeViewHolder.CREATOR, PaymentCashierNoticeViewHolder.COMPONENT_FACTORY);
        mEngine.addFloor("native$payChannelList", PaymentChannelListFloorViewHolder.CREATOR, PaymentChannelListFloorViewHolder.COMPONENT_FACTORY);
        mEngine.addFloor("native$payChannelList_desc", PaymentDescFloorViewHolder.CREATOR, PaymentDescFloorViewHolder.COMPONENT_FACTORY);
        mEngine.addFloor("native$payChannelList_paymentChannel", PaymentChannelFloorViewHolder.CREATOR, PaymentChannelFloorViewHolder.COMPONENT_FACTORY);

        mEngine.addFloor("native$orderSummary", PaymentOrderSummaryFloorViewHolder.viewHolderCreator, PaymentOrderSummaryFloorViewHolder.componentCreator);
        mEngine.addFloor("native$payButton", PaymentPayButtonFloorViewHolder.viewHolderCreator, PaymentPayButtonFloorViewHolder.componentCreator);
        mEngine.addFloor("native$idAuthentication", PaymentIdAuthFloorViewHolder.viewHolderCreator, PaymentIdAuthFloorViewHolder.modelFactory);
        mEngine.addFloor("native$htmlDescription", PaymentHtmlDescriptionFloorViewHolder.viewHolderCreator, PaymentHtmlDescriptionFloorViewHolder.modelFactory);
        mEngine.addFloor("native$placeOrderResultAction", PaymentPlaceOrderResultActionFloorViewHolder.viewHolderCreator, PaymentPlaceOrderResultActionFloorViewHolder.componentCreator);
    }


    /**
     * Navigates to the redirect URL of the place-order result and then finishes the host activity,
     * closing the payment page; the finish is skipped when the fragment is detached.
     */
    private void handleProcessPaymentPlaceOrderResultActionViewModel(PlaceOrderResultComponent model) {
        String url = model.getRedirectUrl();
        final Activity activity = getActivity();
        PaymentNav.create(activity).navigateTo(url);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Registers a separate adapter around this fragment for each of the three ids that
     * onHandleEvent switches on.
     */
    public void initEventSubscribers() {
        // 2006: select channel, 2015: reload, 2002: submit
        mEngine.getEventHandler().register(2006, new EventHandlerAdapter(this));
        mEngine.getEventHandler().register(2015, new EventHandlerAdapter(this));
        mEngine.getEventHandler().register(2002, new EventHandlerAdapter(this));
    }

    public void initView() {
        mFCView.setEnabled(false);
    }

    /**
     * Empty hooks, called from init between event registration and setUp, for subclasses to
     * override.
     */
    public void initPelriToComponents() {

    }

    public void initPelriToParsers() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarProvider) {
            support = (ToolbarProvider) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The raw cast expects the argument to be a HashMap of strings; a missing key leaves
            // the URL params null, which getUrlParams treats as empty.
            setUrlParams((HashMap) bundle.getSerializable(PAY_PARAMS));
        }

        if (support != null) {
            Toolbar toolbar = support.getToolbar();
            if (toolbar != null) {
                toolbar.setTitle(R.string.payment_cashier_page_title);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.payment_frag_channel_list, null);
    }


    @Override
    public void onEndGlobalLoading() {
        hideLoadingView();
    }

    @Override
    public void onHandleEvent(EventContext eventHandler) {
        // Ids other than these three fall through and are ignored.
        switch (eventHandler.getId()) {
            case 2015:
                renderRequest();
                break;
            case 2002:
                handleSubmitEvent(eventHandler);
                break;
            case 2006:
                handleSelectChannelEvent(eventHandler);
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, for example after the sub-channel list is popped from the back stack,
        // the title is reset and the floor list's adapter is told that all data changed, so every
        // visible row is bound again.
        if (!hidden) {
            if (support != null) {
                Toolbar toolbar = support.getToolbar();
                if (toolbar != null) {
                    toolbar.setTitle(R.string.payment_cashier_page_title);
                }
            }
            // 刷新列表
            FloorPresenter presenter = mEngine.getRenderManager().getPresenter();
            if (presenter instanceof FloorContainerHost) {
                RecyclerView recyclerView = ((FloorContainerHost) presenter).getContainer().getRecyclerView();
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStartGlobalLoading() {
        showLoadingView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are looked up here, before onActivityCreated runs init, which uses them.
        mFCView = view.findViewById(R.id.floor_container);

        fl_failed_view = (PaymentFailedView) view.findViewById(R.id.fl_failed_view);
        // The retry button reloads the page by calling renderRequest again.
        fl_failed_view.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderRequest();
            }
        });
    }

    /**
     * Resets the page before loading: shows loading, hides any earlier error view and dismisses
     * any popup. On success, only loading is hidden. On failure, the error code and message come
     * from the MtopResponse when the result holds one; otherwise an empty ErrorInfo is shown.
     * Loading is hidden in both cases.
     */
    public void renderRequest() {
        showLoadingView();
        hideFailedView();
        hidePopupView();
        MtopPaymentRequest request = new MtopPaymentRequest(mEngine, mDataSource);
        request.setScene(PAGE);
        request.setParams(getUrlParams());
        request.executeWithCallback(new Task2.TaskCallback2() {
            @Override
            public void onSuccess(TaskResult result) {
                List<PaymentFloor> items = mEngine.getFloorStore().getFloors();
                int size = 0;
                if (items != null) {
                    size = items.size();
                }
                hideLoadingView();
            }

            @Override
            public void onFailure(TaskResult result) {
                ErrorInfo errInfo = new ErrorInfo();
                Object object = result.getValue();
                if (object instanceof MtopResponse) {
                    MtopResponse response = (MtopResponse) object;
                    errInfo.setErrCode(response.getRetCode());
                    errInfo.setErrMsg(response.getRetMsg());
                }
                showFailedView(errInfo);
                hideLoadingView();
            }
        });
    }

    /**
     * Callback set on mDataSource in setUp. A place-order result among the posted components
     * leaves the page through its redirect, and event components open the popup dialog.
     */
    public FloorLoader.LoadCallback mListener = new BaseComponentHandler() {

        @Override
        public void onPostComponents(List<PaymentFloor> components) {
            // The base handling runs first, before this page looks for a place-order result.
            super.onPostComponents(components);

            PlaceOrderResultComponent resultComponent = findComponentByType(components, PlaceOrderResultComponent.class);
            if (resultComponent != null) {
                handleProcessPaymentPlaceOrderResultActionViewModel(resultComponent);
            }
        }

        @Override
        public void onEventComponents(PaymentCore engine, List<PaymentFloor> components) {
            super.onEventComponents(engine, components);
            showPopupView();
        }
    };

    public void setUp() {
        // fetch is overridden to do nothing; this page loads through renderRequest and the submit
        // requests, which are all given mDataSource.
        mDataSource = new FloorFetchLoader(mEngine) {
            @Override
            public void fetch() {
            }
        };
        mDataSource.setCallback(mListener);
        // The loader, wrapped in a FloorSourceWrapper, is set as the view model of the presenter
        // created in initComponents.
        FloorSourceWrapper container = new FloorSourceWrapper(mDataSource);
        // Requires getPresenter() to return a FloorContainerHost here, otherwise the cast throws.
        FloorContainerHost host = (FloorContainerHost) mEngine.getRenderManager().getPresenter();
        host.setViewModel(container);
    }

    /**
     * Shows the retry view, with its title set to the message from renderRequest's failure
     * callback.
     */
    @Override
    public void showFailedView(ErrorInfo errInfo) {
        // show fail view
        fl_failed_view.setVisibility(View.VISIBLE);

        fl_failed_view.setTitleText(errInfo.getErrMsg());

    }

    /**
     * Dismisses any current popup first, so the field tracks only one, then shows a new popup
     * built for the engine under a fixed tag.
     */
    public void showPopupView() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            hidePopupView();
            if (activity instanceof FragmentActivity) {
                mPopupDialogFragment = PaymentPopupDialogFragment.newInstance(mEngine);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                mPopupDialogFragment.show(fragmentManager, "PaymentPopupDialogFragment");
            }
        }
    }

    /**
     * The event floor is cast to PayButtonComponent. The submit is not executed on its own: it is
     * wrapped in a SimpleContextRequest stage, queued after FeeItemRequest and PriceItemRequest,
     * and then the queue is started. Its success and failure callbacks are empty, so only the
     * loading hook shows its progress.
     */
    private void handleSubmitEvent(EventContext context) {
        RollbackSubmitRequest request = new RollbackSubmitRequest(((PayButtonComponent) context.getFloor()), mEngine, mDataSource);
        request.setScene(PAGE);
        request.setParams(getUrlParams());
        request.setHook(new Task2.TaskHook() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
        request.setCallback(new Task2.TaskCallback2() {
            @Override
            public void onSuccess(TaskResult result) {
            }

            @Override
            public void onFailure(TaskResult result) {
            }
        });
        SequentialTaskQueue queue = new SequentialTaskQueue();
        queue.addTask(new FeeItemRequest(mEngine));
        queue.addTask(new PriceItemRequest(mEngine));
        StageExecutor executor = new SimpleContextRequest(mEngine);
        executor.addTask(request);
        queue.addTask(executor);
        queue.start();
    }


    @Override
    public String getPageName() {
        return "payment";
    }

    /**
     * Turns on the tracking in PaymentBaseFragment.onResume and onPause, which reports page name
     * payment and spm-cnt payment_page.
     */
    @Override
    public boolean needTrack() {
        return true;
    }

    @Override
    public String getSpmB() {
        return "payment_page";
    }
}
