/*
 * Contract for a step that takes a platform list and optional arguments and returns the resulting
 * list.
 */
package app.share.filter;

import share.platform.SharePlatform;

import java.util.List;

public interface ShareFilter {

    List<SharePlatform> filter(List<SharePlatform> platforms, Object... args);
}
