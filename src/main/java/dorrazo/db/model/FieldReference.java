/*
 * Names the schema, table and field that a column points to, and turns them into a foreign-key
 * statement. For a reference to app.users.id, sql("app", "orders", "user_id") gives "ALTER TABLE
 * APP.ORDERS ADD CONSTRAINT USER_ID_APP_USERS_ID FOREIGN KEY (USER_ID) REFERENCES APP.USERS (ID)".
 * The constraint name joins the local field with all three reference parts.
 */
package dorrazo.db.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FieldReference {
    private String refSchema = null;
    private String refTable = null;
    private String refField = null;

    public String getRefSchema() {
        return this.refSchema;
    }

    public void setRefSchema(String schema) {
        this.refSchema = schema;
    }

    public String getRefTable() {
        return this.refTable;
    }

    public void setRefTable(String table) {
        this.refTable = table;
    }

    public String getRefField() {
        return this.refField;
    }

    public void setRefField(String field) {
        this.refField = field;
    }

    public String sql(@Nullable String schema, @NotNull String table, @NotNull String field) {
        return "ALTER TABLE " + DbNameUtils.table(schema, table) +
               " ADD CONSTRAINT " + DbNameUtils.name(field, this.refSchema, this.refTable, this.refField) +
               " FOREIGN KEY (" + DbNameUtils.name(field) + ")" +
               " REFERENCES " + DbNameUtils.table(this.refSchema, this.refTable) + " (" + DbNameUtils.name(this.refField) + ")";
    }
}
