/*
 * Serializable close result: data and backup strings plus a fail flag.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class CloseResponse implements Serializable {
    public String data;
    public String backup;
    public boolean fail;

    @Override
    public String toString() {
        return String.format("backup=%s,data=%s,fail=%s", backup, data, fail);
    }
}
