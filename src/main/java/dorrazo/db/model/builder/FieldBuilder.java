/*
 * Collects column settings through chained calls and builds a Field from them. Without further
 * calls the column is VARCHAR with size and precision 0, nullable, not unique and without a
 * reference. The type is stored as the JDBCType constant name, e.g. INTEGER becomes "INTEGER". A
 * reference is attached only when the schema, table and field of the target are all set.
 */
package dorrazo.db.model.builder;

import java.sql.JDBCType;

import dorrazo.db.model.Field;
import dorrazo.db.model.FieldReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FieldBuilder {
    private String name = "";
    private String type = JDBCType.VARCHAR.name();
    private int size = 0;
    private int precision = 0;
    private boolean notNull = false;
    private boolean unique = false;
    private String refSchema = null;
    private String refTable = null;
    private String refField = null;

    public FieldBuilder() { }

    public FieldBuilder withName(@NotNull String s) {
        this.name = s;
        return this;
    }

    public FieldBuilder withType(@NotNull JDBCType t) {
        this.type = t.name();
        return this;
    }

    public FieldBuilder withSize(int i) {
        this.size = i;
        return this;
    }

    public FieldBuilder withPrecision(int i) {
        this.precision = i;
        return this;
    }

    public FieldBuilder withNotNull(boolean b) {
        this.notNull = b;
        return this;
    }

    public FieldBuilder withUnique(boolean b) {
        this.unique = b;
        return this;
    }

    public FieldBuilder withReference(@Nullable String schema, @Nullable String table, @Nullable String field) {
        // A null in any of the three parts clears the whole reference, so a partial reference is
        // never kept.
        if (schema == null || table == null || field == null) {
            this.refSchema = null;
            this.refTable = null;
            this.refField = null;
        } else {
            this.refSchema = schema;
            this.refTable = table;
            this.refField = field;
        }

        return this;
    }

    public Field build() {
        Field f = new Field();
        f.setName(this.name);
        f.setType(this.type);
        f.setSize(this.size);
        f.setPrecision(this.precision);
        f.setNotNull(this.notNull);
        f.setUnique(this.unique);
        // Cleared first; the reference is set below only when all three target parts are present.
        f.setReference(null);

        if (this.refSchema != null && this.refTable != null && this.refField != null) {
            FieldReference ref = new FieldReference();
            ref.setRefSchema(this.refSchema);
            ref.setRefTable(this.refTable);
            ref.setRefField(this.refField);

            f.setReference(ref);
        }

        return f;
    }
}
