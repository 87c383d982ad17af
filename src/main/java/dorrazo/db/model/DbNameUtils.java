/*
 * Builds upper-cased database identifiers from parts. name() joins the parts with underscores and
 * path() joins them with dots. Parts for which Strings.isEmpty is true are skipped together with
 * their separator, so name("id", null, "users") gives "ID_USERS" and path(null, "users") gives
 * "USERS". table() and field() are dotted paths built this way.
 */
package dorrazo.db.model;

import dorrazo.util.Strings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DbNameUtils {
    private DbNameUtils() { }

    @NotNull
    public static String name(String... args) {
        if (args == null || args.length == 0) { return ""; }

        StringBuilder name = new StringBuilder();
        for (String x: args) {
            if (Strings.isEmpty(x)) { continue; }

            if (name.length() > 0) { name.append("_"); }
            name.append(x.toUpperCase());
        }

        return name.toString();
    }

    @NotNull
    public static String path(String... args) {
        if (args == null || args.length == 0) { return ""; }

        StringBuilder path = new StringBuilder();
        for (String x: args) {
            if (Strings.isEmpty(x)) { continue; }

            if (path.length() > 0) { path.append("."); }
            path.append(x.toUpperCase());
        }

        return path.toString();
    }

    @NotNull
    public static String table(@Nullable String schema, @NotNull String table) {
        return DbNameUtils.path(schema, table);
    }

    @NotNull
    public static String field(@Nullable String schema, @Nullable String table, @NotNull String field) {
        return DbNameUtils.path(schema, table, field);
    }
}
