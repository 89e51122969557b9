/*
 * Builds the request for the short-link decode API. The parent repository gets a function that
 * turns a link string into a request, and the class to parse the reply into, `DecodeResponse`.
 */
package share.shortlink;

import com.taobao.global.share.shortlink.DecodeResponse;
import com.tmall.falsework.interactor.ApiRepository;

import app.data.api.ApiRequest;
import app.data.api.ApiRequestImpl;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public class ShortLinkRepository extends ApiRepository<String, DecodeResponse> {

    public ShortLinkRepository() {
        super(new Function1<String, ApiRequest>() {
            @Override
            public ApiRequest invoke(String link) {

                // The link is sent as the request tag: a one-entry map under the key shortLink.
                // The builder only sets the API name and version.
                HashMap tmpParams = new HashMap<>(1);
                tmpParams.put("shortLink", link);

                ApiRequestImpl mtopApiRequest =
                        new ApiRequestImpl.ApiRequestBuilder(
                                "mtop.ovs.interaction.share.decode", "1.0")
                                .build();
                mtopApiRequest.setTag(tmpParams);
                return mtopApiRequest;
            }
        }, DecodeResponse.class);
    }
}
