/*
 * Serializable holder for a click event's argument map and one extra string, with public fields
 * accessed directly.
 */
package com.taobao.global.dinamic.ext.model;

import shared.app.instrument.runtime.classload.ClassLoadRecorder;

import java.io.Serializable;
import java.util.Map;

public class ClickBean implements Serializable {
   public Map<String,String> args;
   public String arg1;

   static {
      ClassLoadRecorder.record(-1247296725);
      ClassLoadRecorder.record(1028243835);
   }
}
