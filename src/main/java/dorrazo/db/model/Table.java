/*
 * Models a table as a name, an ordered list of fields and a list of primary-key column names. It
 * renders a single CREATE TABLE statement from them. The setters replace a null list with an empty
 * one.
 */
package dorrazo.db.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import dorrazo.util.Strings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Table {
    private String name = "";
    private List<Field> fields = new ArrayList<>();
    private List<String> primaryKey = new ArrayList<>();

    @NotNull
    public String getName() {
        return this.name;
    }

    public void setName(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public List<Field> getFields() {
        return this.fields;
    }

    public void setFields(@Nullable List<Field> fields) {
        this.fields = (fields == null) ? new ArrayList<>() : fields;
    }

    @NotNull
    public List<String> getPrimaryKey() {
        return this.primaryKey;
    }

    public void setPrimaryKey(@Nullable List<String> primaryKey) {
        this.primaryKey = (primaryKey == null) ? new ArrayList<>() : primaryKey;
    }

    public String sql(@Nullable String schema) {
        // With schema "app", name "users" and primary key ["id"], the tail reads ", CONSTRAINT
        // USERS_pk PRIMARY KEY (id) )". Only the table name is upper-cased here; key columns are
        // written exactly as given. With an empty key list the constraint clause is left out
        // entirely.
        return "CREATE TABLE " + DbNameUtils.table(schema, this.name) + " ( " +
               Strings.join(this.fields.stream().map(Field::sql).collect(Collectors.toList()), ", ") +
               (this.primaryKey.isEmpty()
                    ? ""
                    : ", CONSTRAINT " + this.name.toUpperCase() + "_pk PRIMARY KEY (" + Strings.join(this.primaryKey, ", ") + ")"
               ) +
               " )";
    }
}
