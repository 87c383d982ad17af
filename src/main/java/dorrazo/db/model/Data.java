/*
 * Holds rows of values for one schema and table, together with the list of field names that the
 * rows follow. The list setters turn null into a new empty list, so the getters never return a
 * null list. The getters return the stored lists themselves, so callers can modify them in place.
 */
package dorrazo.db.model;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Data {
    private String schema = "";
    private String table = "";
    private List<String> fields = new ArrayList<>();
    private List<RowData> data = new ArrayList<>();

    public String getSchema() {
        return this.schema;
    }

    public void setSchema(@NotNull String schema) {
        this.schema = schema;
    }

    public String getTable() {
        return this.table;
    }

    public void setTable(@NotNull String table) {
        this.table = table;
    }

    @NotNull
    public List<String> getFields() {
        return this.fields;
    }

    public void setFields(@Nullable List<String> fields) {
        this.fields = (fields == null) ? new ArrayList<>() : fields;
    }

    @NotNull
    public List<RowData> getData() {
        return this.data;
    }

    public void setData(@Nullable List<RowData> data) {
        this.data = (data == null) ? new ArrayList<>() : data;
    }
}
