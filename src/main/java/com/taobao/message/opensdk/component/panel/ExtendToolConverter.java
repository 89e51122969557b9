package com.taobao.message.opensdk.component.panel;

import com.taobao.message.opensdk.component.panel.model.ExtendTool;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools panel's items (title, icon font id, "new" mark) from the chat's tool list, in order;
 * null or empty gives an empty list.
 */
public class ExtendToolConverter {

    public static List<ExtendVO> toVO(List<ExtendTool> tools) {
        List<ExtendVO> vos = new ArrayList<>();
        if (tools != null) {
            for (ExtendTool tool : tools) {
                vos.add(new ExtendVO(tool.title, tool.iconId, tool.isShowNewIcon));
            }
        }
        return vos;
    }
}
