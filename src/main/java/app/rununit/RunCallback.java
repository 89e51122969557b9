package app.rununit;

/**
 * One run of a unit, as RunUnitManager.run drives it: onStart and createInput on the engine's
 * thread, then onSuccess (an output) or onError, then onComplete, on the main thread.
 */
public interface RunCallback<I, O> {
    void onStart();

    I createInput();

    void onSuccess(O output);

    void onError();

    void onComplete(O output);
}
