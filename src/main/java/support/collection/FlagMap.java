package support.collection;

import java.util.HashMap;

/** A map of named switches. */
public class FlagMap<K, V> extends HashMap<K, V> {
}
