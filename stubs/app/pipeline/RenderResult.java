// Stand-in for the dynamic-template SDK's create/render result: the view, or an error message.
package app.pipeline;

public class RenderResult<T> {
    public final T result;
    private final String errorMessage;

    public RenderResult(T result) {
        this.result = result;
        this.errorMessage = null;
    }

    public RenderResult(T result, String errorMessage) {
        this.result = result;
        this.errorMessage = errorMessage;
    }

    public T getResult() {
        return result;
    }

    public boolean isError() {
        return errorMessage != null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
