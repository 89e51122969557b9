/*
 * Pairs a regex that finds a marker with the text that replaces it for a given original URL.
 */
package app.url.replace;

public interface UrlReplacement {
  String getPattern();
  String getReplacement(String orgUrl);
}
