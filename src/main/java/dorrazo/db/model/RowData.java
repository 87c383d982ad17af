/*
 * Holds one row's values as SQL literal strings, which Database.insert binds by position against
 * the fields of their Data.
 */
package dorrazo.db.model;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The values of one row, in the order of the fields of its Data.
 */
public class RowData {
    private List<String> data = new ArrayList<>();

    @NotNull
    public List<String> getData() {
        return this.data;
    }

    public void setData(@Nullable List<String> data) {
        // A null list is replaced by an empty one, so getData never returns null. A non-null list
        // is kept as given.
        this.data = (data == null) ? new ArrayList<>() : data;
    }
}
