package cache.store2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.platform.PlatformInfo;

/**
 * Builds one named disk store: each object is kept in its own file with its key after it, up to
 * the size limit.
 */
public class CacheBuilder {

    public final String name;
    public CacheConfig config = CacheConfig.defaults();

    public CacheBuilder(String name) {
        this.name = name;
    }

    public CacheBuilder setConfig(CacheConfig config) {
        this.config.mergeFrom(config);
        return this;
    }

    /** The store, or null when the app has no files directory yet. */
    public CacheStore build() {
        Context context = PlatformInfo.getApplication();
        if (context == null) {
            return null;
        }
        final File dir = new File(context.getFilesDir(), "cache_store/" + name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        final long limit = config.sizeLimit == null ? -1 : config.sizeLimit;
        return new CacheStore() {
            @Override
            public <T> T getObject(String key, Class<T> type) {
                File file = fileOf(key);
                if (!file.isFile()) {
                    return null;
                }
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    Object value = in.readObject();
                    return type.isInstance(value) ? type.cast(value) : null;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public boolean exists(String key) {
                return fileOf(key).isFile();
            }

            @Override
            public boolean putObject(String key, Object value) {
                File file = fileOf(key);
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                    out.writeObject(value);
                    out.writeObject(key);
                } catch (Exception e) {
                    return false;
                }
                if (limit >= 0 && file.length() > limit) {
                    file.delete();
                    return false;
                }
                return true;
            }

            /**
             * The file of key: the first of its hash code's files (hash, hash_1, hash_2 ...) that is
             * free or holds key after its object, so keys of one hash code stay apart. A file with
             * no key after its object belongs to any key of its hash code.
             */
            private File fileOf(String key) {
                for (int i = 0; ; i++) {
                    File file = new File(dir, key.hashCode() + (i == 0 ? "" : "_" + i));
                    if (!file.isFile()) {
                        return file;
                    }
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                        in.readObject();
                        if (key.equals(in.readObject())) {
                            return file;
                        }
                    } catch (Exception e) {
                        return file;
                    }
                }
            }
        };
    }
}
