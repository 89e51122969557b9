/*
 * Converts between entity objects and SQLite rows, using the column fields of an EntityConfig.
 * toValues reads each field by reflection into ContentValues. toList and toEntity create one
 * instance per cursor row and fill the fields whose columns are present and not NULL. Booleans are
 * written as 1 or 0 and read back by testing for nonzero, so each value matches the column type
 * the config gives the table.
 */
package app.db.meta;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies an entity's column fields to ContentValues and cursor rows back to entities.
 */
public class EntityMapper {

    /**
     * An unset key (null or 0) is left out, so the database assigns it.
     */
    public static ContentValues toValues(Object entity, EntityConfig config) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : config.fields) {
                Column column = field.getAnnotation(Column.class);
                Object value = field.get(entity);
                // Key fields must be numbers for this cast. E.g. a new entity whose long id is
                // still 0 gets no id value, so the AUTOINCREMENT key is filled in by the database.
                if (column.primaryKey() && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                put(values, column.value(), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            // A value of any other type is stored as its toString text.
            values.put(key, value.toString());
        }
    }

    public static <T> List<T> toList(Class<T> clazz, Cursor cursor, EntityConfig config) {
        List<T> list = new ArrayList<>();
        // Reads from the cursor's current position onward, so a fresh cursor yields every row, and
        // an empty result gives an empty list.
        while (cursor.moveToNext()) {
            list.add(read(clazz, cursor, config));
        }
        return list;
    }

    /**
     * The first row, or null when there is none.
     */
    public static <T> T toEntity(Class<T> clazz, Cursor cursor, EntityConfig config) {
        return cursor.moveToFirst() ? read(clazz, cursor, config) : null;
    }

    private static <T> T read(Class<T> clazz, Cursor cursor, EntityConfig config) {
        try {
            // Needs a no-argument constructor that can be reached here; a failure is rethrown as
            // an unchecked exception.
            T entity = clazz.newInstance();
            for (Field field : config.fields) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).value());
                // A column that is missing from the query or holds NULL leaves the field at the
                // value the constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                // Fields of types other than these six pairs are skipped when reading.
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                }
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
