/*
 * Collects the values of one row and builds a RowData from them. Each withData call replaces the
 * values gathered so far. The static build methods run through a fresh builder, so every call
 * starts from an empty value list.
 */
package dorrazo.db.model.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorrazo.db.model.RowData;

import org.jetbrains.annotations.NotNull;

public class RowDataBuilder {
    private final List<String> data = new ArrayList<>();

    public RowDataBuilder() { }

    public RowDataBuilder withData(@NotNull String... d) {
        this.data.clear();
        this.data.addAll(Arrays.asList(d));
        return this;
    }

    public RowDataBuilder withData(@NotNull List<String> d) {
        this.data.clear();
        this.data.addAll(d);
        return this;
    }

    public RowData build() {
        RowData d = new RowData();
        d.setData(this.data);
        return d;
    }

    public static RowData build(@NotNull String... d) {
        return new RowDataBuilder().withData(d).build();
    }

    public static RowData build(@NotNull List<String> d) {
        return new RowDataBuilder().withData(d).build();
    }
}
