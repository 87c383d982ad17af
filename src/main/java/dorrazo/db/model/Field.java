/*
 * Mutable description of one table column: its name, SQL type, size, precision, NOT NULL and
 * UNIQUE flags, and an optional reference to another column. sql() renders it as a column
 * definition inside a CREATE TABLE. The reference is not part of that text; Database.createSchema
 * executes it separately once all tables exist.
 */
package dorrazo.db.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Field {
    private String name = "";
    private String type = "";
    /**
     * Zero means no size and no precision are written; see sql().
     */
    private int size = 0;
    private int precision = 0;
    private boolean notNull = false;
    private boolean unique = false;
    /**
     * Null when the column refers to no other column.
     */
    private FieldReference reference = null;

    @NotNull
    public String getName() {
        return this.name;
    }

    public void setName(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public String getType() {
        return this.type;
    }

    public void setType(@NotNull String type) {
        this.type = type;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPrecision() {
        return this.precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public boolean isNotNull() {
        return this.notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isUnique() {
        return this.unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    @Nullable
    public FieldReference getReference() {
        return this.reference;
    }

    public void setReference(@Nullable FieldReference reference) {
        this.reference = reference;
    }

    /**
     * The column definition, for example "PRICE DECIMAL(10, 2) NOT NULL". The size is written only
     * when set, and the precision only beside a size.
     */
    public String sql() {
        // The flags follow the size in a fixed order, NOT NULL before UNIQUE, as in "NAME
        // VARCHAR(20) UNIQUE". The type is written exactly as stored.
        return DbNameUtils.name(this.name) + " " + this.type +
               (this.size > 0 ? "(" + this.size + (this.precision > 0 ? ", " + this.precision : "") + ")" : "") +
               (this.notNull ? " NOT NULL" : "") +
               (this.unique ? " UNIQUE" : "");
    }
}
