/*
 * Holds the settings of one HTTP request: method, URL, headers, body, response type and timeout in
 * milliseconds. Callers can fill a Builder field by field and then call build, which hands every
 * value to the constructor.
 */
package com.taobao.global.hybrid.weex.module;

import java.util.HashMap;
import java.util.Map;

public class Options {
  public String method;
  public String url;
  public Map<String, String> headers;
  public String body;
  public Type type;
  /**
   * Defaults to 3000 ms, and the constructor also turns a timeout of 0 into 3000.
   */
  public int timeout = 3000;

  public String getBody() {
    return body;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public String getMethod() {
    return method;
  }

  public int getTimeout() {
    return timeout;
  }

  public String getUrl() {
    return url;
  }

  public static class Builder {
    public String method;
    public String url;
    public Map<String, String> headers;
    public String body;
    public int timeout;
    public Type type;

    /**
     * The header map is created here so putHeader works before any other call, and build passes
     * this same map into the Options.
     */
    public Builder() {
      headers = new HashMap<String, String>();
    }

    public Options build() {
      return new Options(method, url, headers, body, type, timeout);
    }

    public Builder putHeader(String name, String value) {
      headers.put(name, value);
      return this;
    }

    public Builder setBody(String body) {
      this.body = body;
      return this;
    }

    public Builder setMethod(String method) {
      this.method = method;
      return this;
    }

    public Builder setTimeout(int timeout) {
      this.timeout = timeout;
      return this;
    }

    /**
     * Only the exact strings "json" and "jsonp" pick those types; null or any other text, such as
     * "JSON", falls back to text.
     */
    public Builder setType(String type) {
      if (Type.json.name().equals(type)) {
        this.type = Type.json;
      } else if (Type.jsonp.name().equals(type)) {
        this.type = Type.jsonp;
      } else {
        this.type = Type.text;
      }
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }
  }

  public enum Type {
    json, text, jsonp;
  }

  public Options(String method, String url, Map<String, String> headers, String body, Type type,
      int timeout) {
    this.method = method;
    this.url = url;
    this.headers = headers;
    this.body = body;
    this.type = type;
    // Zero means "not set", so a Builder whose timeout was never set yields 3000; negative values
    // pass through unchanged.
    this.timeout = timeout == 0 ? 3000 : timeout;
  }
}
