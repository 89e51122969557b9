// Stand-in for the LINE SDK's user profile (com.linecorp.linesdk).
package com.linecorp.linesdk;

/**
 * Lacks LINE's picture URL and status message.
 */
public class LineProfile {
    private final String userId;
    private final String displayName;

    public LineProfile(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
