/*
 * Shows one image full-screen with zoom, choosing its source from the bundle arguments that
 * newInstance stores and onCreate reads back into fields. onViewCreated sets up the zoomable view
 * and the tap and long-press handlers. It then either loads a URL directly through displayImage or
 * hands the identifier, storage key and size to AusManager to bind the image. When AusManager
 * reports a result, mGetResultListener turns it into an event for whatever EventListener the host
 * set through setEventListener. A single tap, or a successful save from the long-press menu,
 * finishes the host activity.
 */
package com.zalnotra.msg.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.gesture.ZoomGestureDetector;
import app.message.util.ImageSaver;

import com.zalnotra.msg.ui.view.MultiTransformImageView;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.aus.AusManager;
import com.taobao.message.opensdk.widget.listener.IEventHandler;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

public class ImageDetailFragment extends Fragment implements IEventHandler {

    /**
     * Event name for the event that mGetResultListener sends; its payload is the first argument of
     * onSuccess.
     */
    public static final String EVENT_OSSKEY2IMAGEURL = "osskey2imageevent";
    /**
     * Read only inside the long-click handler, so it can be changed after the view exists; false
     * keeps the save menu off.
     */
    public boolean isEnableLongPress = false;
    public MultiTransformImageView mImageView;
    public String mImageUrl;
    public String mWebImgUrl;
    public String mLocalUrl;
    public String mOssKey;
    public String mIdentifier;
    public EventListener mEventListener;
    /**
     * Passed to both AusManager bind paths. onSuccess forwards its first argument as an
     * EVENT_OSSKEY2IMAGEURL event, which is dropped if no listener is set yet. Errors are ignored.
     */
    public GetResultListener<String, Object> mGetResultListener = new GetResultListener<String, Object>() {
        @Override
        public void onSuccess(String s, Object o) {
            if (mEventListener != null) {
                Event<String> event = new Event<>(EVENT_OSSKEY2IMAGEURL, s);
                mEventListener.onEvent(event);
            }
        }

        @Override
        public void onError(String s, String s1, Object o) {

        }
    };

    /**
     * Size read from the arguments and passed only to the AusManager builders, never to
     * displayImage.
     */
    public int mWidth;
    public int mHeight;

    /**
     * Same as the five-argument overload with slide fixed at 1f.
     */
    public static void displayImage(ImageView iv, String imageUrl,
                                    int stubResId, int errorResId) {
        displayImage(iv, imageUrl, stubResId, errorResId, 1f);
    }

    public static void displayImage(ImageView iv, String imageUrl,
                                    int stubResId, int errorResId, float slide) {
        // Measured size is read at call time; before the view has been measured both are 0, and
        // these values go straight to limitSize.
        int width = iv.getMeasuredWidth();
        int height = iv.getMeasuredHeight();
        ImageRequest request = ImageLoader.getInstance().load(imageUrl);
        request.placeholder(stubResId);
        request.error(errorResId);
        request.limitSize(iv, width, height);
        request.into(iv, slide);
    }

    /**
     * The first parameter, url, is stored under the key ossKey and ends up in mOssKey, not in
     * mImageUrl; every key here must match the one onCreate reads.
     */
    public static ImageDetailFragment newInstance(String url, String imageUrl, String localUrl, String webImgUrl, int width, int height , String identifier) {

        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("ossKey", url);
        args.putString("imageUrl", imageUrl);
        args.putString("localUrl", localUrl);
        args.putInt("width", width);
        args.putInt("height", height);
        args.putString("webImgUrl", webImgUrl);
        args.putString("identifier", identifier);
        f.setArguments(args);

        return f;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and these reads fail.
        mOssKey = getArguments().getString("ossKey");
        mImageUrl = getArguments().getString("imageUrl");
        mLocalUrl = getArguments().getString("localUrl");
        mWebImgUrl = getArguments().getString("webImgUrl");
        mIdentifier = getArguments().getString("identifier");
        mWidth = getArguments().getInt("width");
        mHeight = getArguments().getInt("height");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView = (MultiTransformImageView) view.findViewById(R.id.image_detail_img);
        mImageView.setTransformEnabled(true);
        // Allow zooming up to 2.5x the fitted scale, but never beyond 10x
        float factor = Math.min(2.5f * mImageView.getFitScale(), 10.0f);
        // For example, a fit scale of 2 gives a maximum of 5, while a fit scale of 5 would give
        // 12.5 and is capped at 10.
        mImageView.setScaleRange(mImageView.getMinZoomScale(), factor);
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When disabled, the handler does nothing and still returns false.
                if (isEnableLongPress) {
                    String[] actionItemsStr = new String[1];
                    // A single-item menu, so the only index onClick acts on is 0.
                    actionItemsStr[0] = Env.getApplication().getResources().getString(R.string.lazada_im_btn_saveimage);
                    // The fragment may be detached by the time of the long press, so the dialog
                    // needs a live activity.
                    if (getActivity() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(actionItemsStr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    ImageSaver.getInstance().saveImage(mImageView, new ImageSaver.SaveCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // A successful save closes the viewer; a failed save
                                            // leaves it open with no feedback.
                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                }
                            }
                        });
                        builder.show();
                    }
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        mImageView.setOnDoubleTapListener(new ZoomGestureDetector.DoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (getActivity() != null) {
                    // A single tap dismisses the viewer by finishing the whole host activity.
                    getActivity().finish();
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        // Sources are tried in a fixed order: local path, web URL, an imageUrl starting with http,
        // any other non-empty imageUrl through AusManager, and finally the storage key alone. For
        // example, with localUrl and webImgUrl empty, an imageUrl beginning with http takes the
        // third branch and is loaded directly, while an imageUrl of abc goes to the fourth.
        if (!TextUtils.isEmpty(mLocalUrl)) {
            displayImage(mImageView, mLocalUrl, R.drawable.default_icon, R.drawable.default_icon);
        } else if (!TextUtils.isEmpty(mWebImgUrl)) {
            displayImage(mImageView, mWebImgUrl, R.drawable.default_icon, R.drawable.default_icon);
        } else if (!TextUtils.isEmpty(mImageUrl) && mImageUrl.startsWith("http")) {
            displayImage(mImageView, mImageUrl, R.drawable.default_icon, R.drawable.default_icon);
        } else if (!TextUtils.isEmpty(mImageUrl)) {
            // Non-http imageUrl: AusManager gets it together with the identifier, storage key and
            // size, and reports through mGetResultListener.
            AusManager.createImageBindBuilder()
                    .identifier(mIdentifier)
                    .ossKey(mOssKey)
                    .url(mImageUrl)
                    .width(mWidth)
                    .height(mHeight)
                    .placeholderRes(R.drawable.default_icon)
                    .errorRes(R.drawable.default_icon)
                    .remoteUrlListener(mGetResultListener)
                    .bind(mImageView);
        } else {
            // No URL at all: the image is bound from the storage key alone.
            AusManager.createImageBindBuilder()
                    .identifier(mIdentifier)
                    .ossKey(mOssKey)
                    .width(mWidth)
                    .height(mHeight)
                    .placeholderRes(R.drawable.default_icon)
                    .errorRes(R.drawable.default_icon)
                    .remoteUrlListener(mGetResultListener)
                    .bind(mImageView);
        }
    }

    /**
     * Takes effect at the next long press.
     */
    public void setEnableLongPress(boolean isEnable) {
        this.isEnableLongPress = isEnable;
    }

    @Override
    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }
}
