/*
 * Extends the component holder with three handlers, one for a network response with its data list,
 * one for a load-state change with a callback and one for a single component with render options.
 * All three bodies are empty, so calling them changes no state and returns nothing.
 */
package app.template.model;

import app.core.features.template.render.callback.LoadCallback;

import com.alibaba.android.ultron.event.base.CustomLoadRenderParser;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.ultron.common.model.IDMComponent;

import mtopsdk.mtop.domain.MtopResponse;

public class RenderComponentHolder extends ComponentHolder {
  /**
   * Options passed to handleComponent; no range is enforced on level here.
   */
  public static class RenderOptions {
    public int level;
  }

  public final void handleResponse(final MtopResponse mtopResponse,
                              final JSONArray dataList,
                              final String responseName,
                              final boolean isComp) {

  }

  public final void handleLoad(final String responseName,
                         final CustomLoadRenderParser.LoadState loadState,
                         final LoadCallback callback,
                         final Object data) {

  }

  public final void handleComponent(final IDMComponent component,
                              final RenderOptions renderOptions) {

  }
}
