// In-process backend handler (see backend.Handlers) of the image upload API the upload stand-in
// (app.upload.api.ImageUploader) calls. Request data: "content" (the picture's bytes, Base64),
// "fileType" (jpg, png, ...), "bizType". Keeps the picture with the signed-in user and answers its
// address ("url"), a new one for each upload; the size and type are checked.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadImageHandler implements ApiHandler {
    static final String KEY = "uploads";
    static final int MAX_BYTES = 5 * 1024 * 1024;

    @Override
    public String api() {
        return "mtop.global.upload.image";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String content = call.requireStr("content");
        String type = call.str("fileType", "jpg").toLowerCase();
        if (!type.matches("jpe?g|png|webp|gif")) {
            throw ApiException.biz("FILE_TYPE_INVALID", "Only pictures can be uploaded");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(content);
        } catch (IllegalArgumentException e) {
            throw ApiException.param("content");
        }
        if (bytes.length == 0 || bytes.length > MAX_BYTES) {
            throw ApiException.biz("FILE_SIZE_INVALID", "The picture must be under 5 MB");
        }
        Map<String, byte[]> uploads = call.userState().get(KEY, ConcurrentHashMap::new);
        String url = "https://img.cdn.example/upload/" + call.requireUser().userId + "/" + call.server.nextId() + "." + type;
        uploads.put(url, bytes);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", url);
        answer.addProperty("size", bytes.length);
        return answer;
    }

    static boolean isUploaded(ApiCall call, String url) throws ApiException {
        Map<String, byte[]> uploads = call.userState().peek(KEY);
        return uploads != null && uploads.containsKey(url);
    }
}
