/*
 * Carries the outcome of one cell render from the renderer to the cell: a type code, the rendered
 * size, and, on failure, the engine's error code and message.
 */
package com.taobao.android.searchbaseframe.nx3;

/** What happened to a template-drawn cell: rendered, refreshed or failed, with its size. */
public class WeexCellEvent {

    public static final int RENDER_SUCCESS = 0;
    public static final int REFRESH_SUCCESS = 1;
    public static final int RENDER_ERROR = 2;

    public final int type;
    public final int width;
    public final int height;
    public final String errorCode;
    public final String errorMsg;

    public WeexCellEvent(int type, int width, int height, String errorCode, String errorMsg) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Any type other than RENDER_ERROR counts as success, including REFRESH_SUCCESS.
     */
    public boolean isSuccess() {
        return type != RENDER_ERROR;
    }
}
