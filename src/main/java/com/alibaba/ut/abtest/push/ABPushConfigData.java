/*
 * Carries one pushed experiment config, made up of the compressed experiment file, its MD5 and its
 * version, under the JSON names set by the annotations.
 */
package com.alibaba.ut.abtest.push;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ABPushConfigData implements Serializable {

    /**
     * 压缩型的实验文件
     */
    @JSONField(name = "compressedExpFile")
    public String expFile;
    /**
     * 实验文件的md5值
     */
    @JSONField(name = "expFileMd5")
    public String expFileMd5;
    /**
     * 实验的版本号
     */
    @JSONField(name = "expVersion")
    public long expVersion;

}
