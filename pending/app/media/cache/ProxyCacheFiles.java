/*
 * Bundles the cache directory, the generator that names cached files and the disk usage strategy.
 * getFileFor maps a URL to its file in that directory by passing the URL through the name
 * generator.
 */
package app.media.cache;

import app.core.media.proxy.cache.file.DiskUsageStrategy;
import app.core.media.proxy.cache.file.FileNameGenerator;

import java.io.File;

public class ProxyCacheFiles {
    public final File directory;
    public final FileNameGenerator fileNameGenerator;
    public final DiskUsageStrategy cacheStrategy;

    public ProxyCacheFiles(File directory, FileNameGenerator fileNameGenerator, DiskUsageStrategy cacheStrategy) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.cacheStrategy = cacheStrategy;
    }

    public File getFileFor(String url) {
        String name = fileNameGenerator.generate(url);
        return new File(directory, name);
    }
}
