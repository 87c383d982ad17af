/*
 * Collects a schema, table, field names and rows through chained calls, then builds a Data from
 * them. build() passes the builder's own lists to the Data setters, which store them as they are.
 * A builder reused after build() therefore changes the lists of the Data it already built.
 */
package dorrazo.db.model.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorrazo.db.model.Data;
import dorrazo.db.model.RowData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataBuilder {
    private String schema = "";
    private String table = "";
    private final List<String> fields = new ArrayList<>();
    private final List<RowData> data = new ArrayList<>();

    public DataBuilder() { }

    public DataBuilder withSchema(@Nullable String s) {
        this.schema = s;
        return this;
    }

    public DataBuilder withTable(@Nullable String s) {
        this.table = s;
        return this;
    }

    public DataBuilder withFields(@NotNull String... f) {
        this.fields.clear();
        this.fields.addAll(Arrays.asList(f));
        return this;
    }

    public DataBuilder withFields(@NotNull List<String> f) {
        this.fields.clear();
        this.fields.addAll(f);
        return this;
    }

    /**
     * The array form appends to the rows already added, while the List form below clears them
     * first.
     */
    public DataBuilder withData(@NotNull RowData... d) {
        this.data.addAll(Arrays.asList(d));
        return this;
    }

    public DataBuilder withData(@NotNull List<RowData> d) {
        this.data.clear();
        this.data.addAll(d);
        return this;
    }

    public Data build() {
        Data result = new Data();
        result.setSchema(this.schema);
        result.setTable(this.table);
        // Hands over this builder's list itself, not a copy.
        result.setFields(this.fields);
        result.setData(this.data);
        return result;
    }
}
