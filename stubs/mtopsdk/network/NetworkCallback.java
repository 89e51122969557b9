// Stand-in for the RPC gateway SDK's network callback (mtopsdk.network).
package mtopsdk.network;

import mtopsdk.network.domain.Response;

public interface NetworkCallback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, Exception e);

    void onCancel(Call call);
}
