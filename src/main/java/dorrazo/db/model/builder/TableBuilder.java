/*
 * Collects a table name, its fields and its primary-key columns, then builds a Table. Each
 * withFields or withPrimaryKey call replaces the earlier contents of that list. build() hands over
 * the builder's own lists, and Table's setters store them as they are. Reusing the builder after
 * build() therefore changes the fields and key of Tables it already built.
 */
package dorrazo.db.model.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorrazo.db.model.Field;
import dorrazo.db.model.Table;

import org.jetbrains.annotations.NotNull;

public class TableBuilder {
    private String name = "";
    private final List<Field> fields = new ArrayList<>();
    private final List<String> primaryKey = new ArrayList<>();

    public TableBuilder() { }

    public TableBuilder withName(@NotNull String s) {
        this.name = s;
        return this;
    }

    public TableBuilder withFields(@NotNull Field... f) {
        this.fields.clear();
        this.fields.addAll(Arrays.asList(f));
        return this;
    }

    public TableBuilder withFields(@NotNull List<Field> f) {
        this.fields.clear();
        this.fields.addAll(f);
        return this;
    }

    public TableBuilder withPrimaryKey(@NotNull String... s) {
        this.primaryKey.clear();
        // Column names are kept exactly as given, and Table.sql writes them this way into the
        // PRIMARY KEY clause.
        this.primaryKey.addAll(Arrays.asList(s));
        return this;
    }

    public TableBuilder withPrimaryKey(@NotNull List<String> pk) {
        this.primaryKey.clear();
        this.primaryKey.addAll(pk);
        return this;
    }

    public Table build() {
        Table t = new Table();
        t.setName(this.name);
        t.setFields(this.fields);
        t.setPrimaryKey(this.primaryKey);
        return t;
    }
}
