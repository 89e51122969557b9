/*
 * Sends a seller's answer to a buyer, first asking the server whether a confirmation dialog is
 * needed. checkNeedQaDiv returns at once through onFailure unless some template message carries
 * flag "1". Otherwise it posts the needQADiv request, and QaSendListener shows a QaAnswerDialog
 * when the server returns true. Choosing send in the dialog calls sendAnswerRequest, which posts
 * the answer, reports onSuccess or toasts the retCode, and always dismisses the dialog. The single
 * shared instance keeps the dialog in a field, so both request flows reach the same dialog.
 */
package chat.qa;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends QA answers to buyers, asking for confirmation first when needed
 */
public class QaAnswerManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile QaAnswerManager instance;
    /**
     * Holds the most recently shown confirmation dialog. QaDialogCallback and sendAnswerRequest
     * dismiss it through this field.
     */
    public QaAnswerDialog dialog;

    public static QaAnswerManager getInstance(){
        if(instance == null){
            synchronized (QaAnswerManager.class){
                if(instance == null){
                    instance = new QaAnswerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks whether the answer needs the confirmation dialog before sending
     */
    public void checkNeedQaDiv(Context context, final String msg, List<MessageDO> messages, final String buyerUserId, final String accountId, final QaResultCallback callback){
        // onFailure is reported for several cases: no message carries the flag, the request data
        // cannot be built, the response code is not 200, the server says no dialog is needed, or
        // the response cannot be parsed.
        boolean result = this.hasQaFlag(messages);
        // No QA flag in the messages
        if(!result){
            callback.onFailure();
            return;
        }
        Map<String, Object> headers = new HashMap<>();
        final Context temContext = context;
        // The API name comes from the remote API table for this account's type, with a built-in
        // name used when the table has no entry.
        int flag = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
        Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(flag);
        String apiName = (String) remoteApis.get("qaanswer_needqadiv_api_key");
        if(TextUtils.isEmpty(apiName)){
            apiName = "mtop.im.lzd.imcenter.seller.qa.needQADiv";
        }
        headers.put("apiName", apiName);
        headers.put("apiVersion", "1.0");
        headers.put("needEcode", true);
        headers.put("needSession", true);
        JSONObject json = new JSONObject();
        try {
            json.put("sellerId", ConfigManager.getInstance().getLoginAdapter().getSellerId(accountId));
            json.put("buyerUserId",buyerUserId);
        }catch (Exception e){
            callback.onFailure();
            return;
        }

        headers.put("requestData", json.toString());
        // Every value needed after the response (context, callback, message text, buyer and
        // account) travels inside the listener.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(headers, new QaSendListener(this,temContext,callback,msg,buyerUserId,accountId));
    }

    /**
     * Handles the needQADiv response and keeps the request values so that a later tap on send can
     * issue the answer request with them.
     */
    private class QaSendListener implements IResultListener{
        final QaAnswerManager instance;
        final Context context;
        final QaResultCallback callback;
        final String msg;
        final String buyerUserId;
        final String accountId;

        public QaSendListener(QaAnswerManager instance, Context context, QaResultCallback callback, String msg, String buyerUserId, String accountId) {
            this.instance = instance;
            this.context = context;
            this.callback = callback;
            this.msg = msg;
            this.buyerUserId = buyerUserId;
            this.accountId = accountId;
        }

        @Override
        public void onResult(int code, Map<String, Object> result) {
            try {
                if (200 == code) {
                    if (result != null && !result.isEmpty()) {
                        String data = (String) result.get("responseData");
                        JSONObject dataObj = new JSONObject(data);
                        // optBoolean yields false when "result" is missing or not a boolean, which
                        // leads to onFailure.
                        boolean needDiv = dataObj.optBoolean("result");
                        if (needDiv) {
                            dialog = new QaAnswerDialog(context);
                            dialog.setListener(new QaDialogCallback(this));
                            dialog.show();
                        }else {
                            callback.onFailure();
                        }
                    }
                } else {
                    callback.onFailure();
                }
            } catch (Exception e) {
                callback.onFailure();
            }
        }


        class QaDialogCallback implements QaAnswerDialog.DialogActionListener{
            final QaSendListener sendListener;
            QaDialogCallback(QaSendListener sendListener){
                this.sendListener = sendListener;

            }
            @Override
            public void onSend() {
                // The dialog is not dismissed here; the finally block in sendAnswerRequest
                // dismisses it once the answer request completes.
                sendListener.instance.sendAnswerRequest(context, msg, buyerUserId, accountId, callback);
            }

            @Override
            public void onNotSend() {
                // Choosing not to send closes the dialog and reports onDismiss, and no request is
                // made.
                dialog.dismiss();
                callback.onDismiss();
            }
        }
    }

    /**
     * Sends the QA answer
     */
    public final void sendAnswerRequest(Context context,String msg, String buyerUserId, String accountId, final QaResultCallback callback ){
        Map<String, Object> headers = new HashMap<>();
        int flag = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
        Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(flag);
        String apiName = (String) remoteApis.get("qaanswer_answer_api_key");
        if(TextUtils.isEmpty(apiName)){
            apiName = "mtop.im.lzd.imcenter.seller.qa.answer";
        }
        headers.put("apiName", apiName);
        headers.put("apiVersion", "1.0");
        headers.put("needEcode", true);
        headers.put("needSession", true);
        JSONObject json = new JSONObject();
        try {
            json.put("sellerId", ConfigManager.getInstance().getLoginAdapter().getSellerId(accountId));
            json.put("buyerUserId",buyerUserId);
            json.put("msg",msg);
        }catch (Exception e){}
        headers.put("requestData", json.toString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(headers, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> result) {
                try {
                    if (200 == code) {
                        if (result != null && !result.isEmpty()) {
                            String data = (String) result.get("responseData");
                            JSONObject dataObj = new JSONObject(data);
                            // A true "result" means the answer was accepted. False, or any non-200
                            // code, shows the response's retCode as a short toast instead.
                            boolean needDiv = dataObj.optBoolean("result");
                            if (needDiv) {
                                if(callback != null){
                                    callback.onSuccess();
                                }
                            }else {
                                if(result != null && !result.isEmpty()){
                                    String errCode = (String)result.get("retCode");
                                    Toast.makeText(context, errCode, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        if(result != null && !result.isEmpty()){
                            String errCode = (String)result.get("retCode");
                            Toast.makeText(context, errCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Runs after every response, including failures and parse errors, so the
                    // confirmation dialog closes whatever the outcome.
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                }

            }
        });
    }

    /**
     * Checks whether any template message carries the QA flag
     */
    public final boolean hasQaFlag(List<MessageDO> messages){
        // Only messages with messageDataType 1 and non-empty templateData are checked. Example:
        // templateData {"flag":"1"} or {"flag":1} both give optString "1" and return true. A JSON
        // error in any message ends the scan and returns false.
        try {
            if (messages != null && !messages.isEmpty()) {
                for (int index = 0; index < messages.size(); index++) {
                    MessageDO vo = messages.get(index);
                    if(vo.messageDataType == 1){
                        if(!TextUtils.isEmpty(vo.templateData)){
                            JSONObject json = new JSONObject(vo.templateData);
                            String flag = json.optString("flag");
                            if(TextUtils.equals(flag,"1")){
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 请求回调
     */
    public interface QaResultCallback{
        void onSuccess();
        void onFailure();
        void onDismiss();
    }
}
