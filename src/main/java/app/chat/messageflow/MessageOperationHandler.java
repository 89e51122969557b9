/*
 * Shows a long-press action menu for one message and carries out the chosen action. Callers pass
 * parallel action and label lists. The labels become the dialog items, and a tap maps back to the
 * action at the same index. Delete and resend go through the repository. Translate and original
 * set a flag in the message's localData and ask the presenter to redraw. Actions starting with
 * "custem_" are returned to the caller's listener.
 */
package app.chat.messageflow;

import android.content.Context;
import android.content.DialogInterface;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.uicommon.listener.OperationResultListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.OperationResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageOperationHandler {
    public Context context;
    public MessageFlowRepository repository;
    public MessageFlowPresenter2 presenter;

    public MessageOperationHandler(Context context, MessageFlowRepository repository, MessageFlowPresenter2 presenter) {
        this.context = context;
        this.repository = repository;
        this.presenter = presenter;
    }

    public MessageFlowPresenter2 getPresenter() {
        return presenter;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * actions and labels must both be non-null, the same size and non-empty, or no dialog is
     * shown.
     */
    public void showOperationDialog(final MessageDO message,
                                    final List<String> actions,
                                    List<String> labels,
                                    final OperationResultListener<String, Object> listener) {
        if(actions == null || labels == null) return;

        if(actions.size() != labels.size()) return;

        int size = actions.size();
        if(size <= 0) return;

        // dialog position -> index in actions
        final Map<Integer, Integer> indexMap = new HashMap<>();

        int choiceNumber = 0;
        // Every label is kept, so the map is the identity. For 3 labels it is {0→0, 1→1, 2→2}.
        for(int i = 0; i < labels.size(); i++) {
            indexMap.put(choiceNumber, i);
            choiceNumber ++;
        }

        if(choiceNumber == 0) return;

        String[] options = new String[choiceNumber];

        int j = 0;
        for(int i = 0; i < labels.size(); i++) {
            options[j] = labels.get(i);
            j++;
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(indexMap.get(which) == null) return;

                String action = actions.get(indexMap.get(which));
                if(action != null) {
                    // Only this branch calls listener, so a null listener is fine as long as no
                    // action has this prefix. MessageContentPresenter relies on this by passing
                    // null with just resend and delete.
                    if (action.startsWith("custem_")) {

                        OperationResultModel<String, Object> operationResultModel = new OperationResultModel<>();
                        operationResultModel.success = true;
                        operationResultModel.data = action;
                        listener.onOperationSuccess(operationResultModel);

                    } else if (action.equals("delete")) {

                        List<Code> list = new ArrayList<>();
                        list.add(message.messageCode);
                        // Removes by messageCode, matching the delete choice in the presenter's
                        // resend dialog.
                        repository.removeMessages(list);

                    } else if (action.equals("resend")) {

                        List<MessageDO> list = new ArrayList<>();
                        list.add(message);
                        // Resends with flag 1, the same flag the presenter's resend dialog uses.
                        repository.sendMessage(list, 1);

                    } else if (action.equals("translate")) {

                        List<MessageDO> list = new ArrayList<>();
                        if (message.localData == null) {
                            message.localData = new HashMap<>();
                        }
                        // "1" marks the message for translation and "original" below sets "0". The
                        // event that follows makes the presenter call notifyDataSetChanged so the
                        // rows re-render with the new flag.
                        message.localData.put("item_need_translate", "1");

                        Event<String> event = new Event<>("event_long_click_translation");
                        getPresenter().onEvent(event);
                    } else if (action.equals("original")) {

                        List<MessageDO> list = new ArrayList<>();
                        if (message.localData == null) {
                            message.localData = new HashMap<>();
                        }
                        message.localData.put("item_need_translate", "0");

                        Event<String> event = new Event<>("event_long_click_translation");
                        getPresenter().onEvent(event);
                    }

                }
            }
        });

        // Builds and displays the dialog in one call. It stays dismissible by tapping outside,
        // unlike the resend dialog.
        builder.show();
    }
}
