package com.alibaba.ut.abtest.push;

import shared.json.serialize.annotation.JsonKey;

import java.io.Serializable;

public class ABPushConfigData implements Serializable {

    /**
     * 压缩型的实验文件
     */
    @JsonKey(name = "compressedExpFile")
    public String expFile;
    /**
     * 实验文件的md5值
     */
    @JsonKey(name = "expFileMd5")
    public String expFileMd5;
    /**
     * 实验的版本号
     */
    @JsonKey(name = "expVersion")
    public long expVersion;

}
