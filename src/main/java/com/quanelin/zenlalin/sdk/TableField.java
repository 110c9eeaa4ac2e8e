/*
 * Represents one column of a select list with an optional alias, and builds its statement text
 * once in the constructor. Instances come only from the static factories, and the varargs factory
 * wraps each name without an alias.
 */
package com.quanelin.zenlalin.sdk;

import java.util.ArrayList;
import java.util.List;

public class TableField {
    private static final TableField[] EMPTY_TABLE_FIELDS = new TableField[0];

    private String field;
    private String aliasName;
    private String statement;

    private TableField(String field, String aliasName) {
        this.field = field;
        this.aliasName = aliasName;
        // Example: field "uid" with alias "u" gives "uid AS u", while a null alias gives just
        // "uid".
        this.statement = field + (aliasName == null ? "" : (" AS " + aliasName));
    }

    public static TableField create(String field) {
        return new TableField(field, null);
    }

    public static TableField create(String field, String aliasName) {
        return new TableField(field, aliasName);
    }

    /**
     * Java binds calls with one or two strings to the non-varargs overloads, so create("a", "b")
     * yields one aliased field, not two. A null array returns the shared empty array.
     */
    public static TableField[] create(String... fields) {
        if (fields != null) {
            List<TableField> list = new ArrayList<>(fields.length);
            for (String field : fields) {
                list.add(create(field));
            }
            return list.toArray(new TableField[list.size()]);
        }
        return EMPTY_TABLE_FIELDS;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getField() {
        return field;
    }

    public String getStatement() {
        return statement;
    }
}
