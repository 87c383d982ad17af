/*
 * Models a schema by its name and its tables, and renders a script from them. The script starts
 * with a CREATE SCHEMA statement and follows it with each table's CREATE TABLE, qualified by this
 * schema's name. Statements are separated by ";\n" and the script ends with ";".
 */
package dorrazo.db.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import dorrazo.util.Strings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Schema {
    private String name = "";
    private List<Table> tables = new ArrayList<>();

    @NotNull
    public String getName() {
        return this.name;
    }

    public void setName(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public List<Table> getTables() {
        return this.tables;
    }

    public void setTables(@Nullable List<Table> tables) {
        this.tables = (tables == null) ? new ArrayList<>() : tables;
    }

    public String sql() {
        // Each table receives getName(), so its statement is prefixed with this schema, e.g.
        // CREATE TABLE APP.USERS.
        return "CREATE SCHEMA " + DbNameUtils.name(this.name) + " AUTHORIZATION sa;\n" +
               Strings.join(this.tables.stream().map(t -> t.sql(getName())).collect(Collectors.toList()), ";\n") + ";";
    }
}
