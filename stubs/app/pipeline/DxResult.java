// Stand-in for the dynamic-template SDK's result: a value or an error.
package app.pipeline;

public class DxResult<T> {
    public T result;
    public DxError error;

    public DxResult(T result) {
        this.result = result;
    }

    public DxResult(DxError error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }

    public String errorMessage() {
        return error == null ? null : error.message;
    }

    /** Error report of a failed create or render. */
    public static class DxError {
        public final String bizType;
        public final String message;

        public DxError(String bizType, String message) {
            this.bizType = bizType;
            this.message = message;
        }
    }
}
