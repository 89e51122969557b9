// Stand-in for the image upload service (app.upload.api, over the maker's file-upload SDK): sends
// the file's bytes through the RPC gateway to the in-process backend's image upload API
// (mtop.global.upload.image), which keeps the picture and answers its address.
package app.upload.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

public class ImageUploader {
    public static final String API = "mtop.global.upload.image";

    private static final ImageUploader INSTANCE = new ImageUploader();

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    /** The upload is one request to the backend: once sent, it is not taken back. */
    public void cancelAsync(UploadRequest task) {
    }

    public void uploadAsync(final UploadRequest task, final UploadListener listener, Handler handler) {
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        target.post(() -> listener.onStart(task));
        byte[] bytes;
        try {
            bytes = read(new File(task.getFilePath()));
        } catch (Exception e) {
            target.post(() -> listener.onFailure(task, new UploadErrorInfo("FILE_NOT_READ", String.valueOf(e.getMessage()))));
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion("1.0");
        Map<String, String> data = new HashMap<>();
        data.put("bizType", task.getBizType());
        data.put("fileType", task.getFileType());
        data.put("content", Base64.encodeToString(bytes, Base64.NO_WRAP));
        request.dataParams = data;
        request.setData(ReflectUtil.convertMapToDataStr(data));
        MtopBusiness.build(request).reqMethod(MethodEnum.POST).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                JSONObject json = JSONObject.parseObject(new String(response.getBytedata()));
                JSONObject answer = json == null ? null : json.getJSONObject("data");
                String url = answer == null ? null : answer.getString("url");
                target.post(() -> {
                    // Progress is reported only once, at 100, and only after the whole answer has
                    // come back, whereas the upload service reports it step by step while the
                    // file's bytes are being sent.
                    listener.onProgress(task, 100);
                    if (url == null) {
                        listener.onFailure(task, new UploadErrorInfo("NO_URL", "no address in the answer"));
                    } else {
                        listener.onSuccess(task, new UploadResult(url));
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                target.post(() -> listener.onFailure(task, new UploadErrorInfo(response.getRetCode(), response.getRetMsg())));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                target.post(() -> listener.onFailure(task, new UploadErrorInfo(response.getRetCode(), response.getRetMsg())));
            }
        }).startRequest();
    }

    private static byte[] read(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return bytes;
        }
    }
}
