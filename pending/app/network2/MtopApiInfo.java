package app.network2;

import g.r.f.u.o.g.e_2;

/**
 * Only its type matters: MtopApiInfo requests are the ones eligible for the AB-controlled retry in
 * MtopNetAdapter.
 */
public class MtopApiInfo extends e_2.a_2 {

    public MtopApiInfo(String apiName, String apiVersion, String cacheKey) {
        super(apiName, apiVersion, cacheKey);
    }

}
