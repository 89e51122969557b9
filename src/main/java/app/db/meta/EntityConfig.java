/*
 * Reads the table name and the column fields from an entity class's annotations, keeps them for
 * EntityMapper to read and write, and builds the CREATE TABLE statement from them. The class's own
 * fields come before its superclasses' fields, and the statement lists the columns in that same
 * order.
 */
package app.db.meta;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Table name and column fields of one entity class, read from its {@link Table} and
 * {@link Column} annotations (the class's own and its superclasses').
 */
public class EntityConfig {
    public final String tableName;
    public final List<Field> fields = new ArrayList<>();

    public EntityConfig(Class<?> clazz) {
        // Table is @Inherited, so a subclass of an annotated class finds its parent's table.
        Table table = clazz.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @Table");
        }
        tableName = table.value();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    // Done once here, so that EntityMapper can get and set private fields by
                    // reflection.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    public String tableName() {
        return tableName;
    }

    /**
     * The statement that creates this entity's table.
     */
    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Column column = field.getAnnotation(Column.class);
            if (i > 0) {
                sb.append(", ");
            }
            // The SQL type follows the Java field type, e.g. a long field named id marked as the
            // key gives "id INTEGER PRIMARY KEY AUTOINCREMENT".
            sb.append(column.value()).append(' ').append(sqlType(field.getType()));
            if (column.primaryKey()) {
                sb.append(" PRIMARY KEY AUTOINCREMENT");
            } else if (column.unique()) {
                sb.append(" UNIQUE");
            }
        }
        return sb.append(')').toString();
    }

    /**
     * Strings become TEXT and floating point becomes REAL. Every other type, booleans and longs
     * included, falls through to INTEGER.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }
}
