// Part of the in-process backend: reads a data file of stubs-data/backend (a JSON list) once, for
// the handlers' small lookup tables (group buys, videos, reviews).
package backend.handlers;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DataFiles {

    private DataFiles() {
    }

    /** The entries of /backend/{@code name}, a list of {@code type}; a file that cannot be read fails. */
    static <T> List<T> list(String name, Type type) {
        try (InputStream in = DataFiles.class.getResourceAsStream("/backend/" + name);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<T> list = new Gson().fromJson(reader, type);
            return Collections.unmodifiableList(new ArrayList<>(list));
        } catch (Exception e) {
            throw new IllegalStateException("backend data file unreadable: " + name, e);
        }
    }
}
