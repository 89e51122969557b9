/*
 * Response wrapper for a timestamp request: the SDK fills the public data field, and getData
 * returns it as an Object.
 */
package com.zalnotra.msg.ui.mtop.time;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTimeStampResponse extends BaseOutDo implements IMTOPDataObject {

    public GetTimeStampData data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(GetTimeStampData data) {
        this.data = data;
    }
}
