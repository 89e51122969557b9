package g.r.j.f0.splash.fetch;

/**
 * 远程素材请求结果的回调接口
 * @param <R>
 */
public interface ResultCallback<R> {

    /**
     * 结果返回
     * @param result 返回结果
     */
    void onResult(R result);
}
