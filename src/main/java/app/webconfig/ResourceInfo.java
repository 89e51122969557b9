/*
 * Groups one resource's settings as public fields that start as empty strings, false and zero. The
 * nested Limits class holds separate caps, which UpdateConfig keeps beside the resource.
 */
package app.webconfig;

public class ResourceInfo {
    public String url = "";
    public String version = "";
    public boolean enabled = false;
    public int retryCount = 0;
    public int timeout = 0;

    public static class Limits {

        public boolean useCache = true;
        public boolean useMemory = true;
        public int maxEntries = 100;
        public int maxAgeDays = 30;
        public int maxSizeMb = 10;
        public int priority = 1;

        public int maxRequests = 100;
        public double ratio = 0.01;
    }
}
