/*
 * Service type resolved through ServiceRegistry, defaulting to DefaultExtendToolProvider.
 */
package app.service;

import com.taobao.message.opensdk.component.panel.model.ExtendTool;

import java.util.List;

public interface ExtendToolProvider extends Service2 {
    /**
     * 更多面板的扩展工具
     * @return tool list
     */
    List<ExtendTool> getExtendTools();
}
