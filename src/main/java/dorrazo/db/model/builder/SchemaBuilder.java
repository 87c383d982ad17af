/*
 * Collects a schema name and its tables, then builds a Schema. Each withTables call replaces the
 * table list. build() gives the Schema this builder's own list, which Schema.setTables stores as
 * it is, so tables set later on the builder also appear in Schemas built earlier.
 */
package dorrazo.db.model.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorrazo.db.model.Schema;
import dorrazo.db.model.Table;

import org.jetbrains.annotations.NotNull;

public class SchemaBuilder {
    private String name = "";
    private final List<Table> tables = new ArrayList<>();

    public SchemaBuilder() { }

    public SchemaBuilder withName(@NotNull String s) {
        this.name = s;
        return this;
    }

    public SchemaBuilder withTables(@NotNull Table... t) {
        this.tables.clear();
        this.tables.addAll(Arrays.asList(t));
        return this;
    }

    public SchemaBuilder withTables(@NotNull List<Table> t) {
        this.tables.clear();
        this.tables.addAll(t);
        return this;
    }

    public Schema build() {
        Schema s = new Schema();
        s.setName(this.name);
        s.setTables(this.tables);
        return s;
    }
}
