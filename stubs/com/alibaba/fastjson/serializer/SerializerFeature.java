// Stand-in for fastjson's SerializerFeature (com.alibaba.fastjson.serializer.SerializerFeature): output options of toJSONString.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    PrettyFormat,
    DisableCircularReferenceDetect
}
