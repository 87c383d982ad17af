/*
 * Keeps one JDBC connection to a named in-memory H2 database, builds a Schema in it and loads seed
 * rows into its tables. getConnection opens the connection on first use and again whenever a
 * caller has closed it. createSchema and insert both go through that connection. A schema must
 * therefore be created before rows for its tables are inserted. Foreign keys are added only after
 * every table of the schema exists.
 */
package dorrazo.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.stream.Collectors;

import dorrazo.db.model.Data;
import dorrazo.db.model.DbNameUtils;
import dorrazo.db.model.Field;
import dorrazo.db.model.RowData;
import dorrazo.db.model.Schema;
import dorrazo.db.model.Table;
import dorrazo.util.Strings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The in-memory H2 database, opened on first use and shared by all callers.
 */
public class Database {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database's content while no connection is open, so a
     * reopened connection still sees the schemas created earlier.
     */
    private static final String URL = "jdbc:h2:mem:dorrazo;DB_CLOSE_DELAY=-1";

    private static Connection connection = null;

    private Database() { }

    @NotNull
    public static synchronized Connection getConnection() throws SQLException {
        // Reopens when a caller closed the shared connection. The method is synchronized, so two
        // threads can't both open one at the same moment.
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(URL, "sa", "");
        }

        return connection;
    }

    public static void createSchema(@NotNull Schema schema) throws SQLException {
        try (Statement stmt = getConnection().createStatement()) {
            stmt.execute(schema.sql());
            // After all the tables exist, so a reference to a later table works.
            for (Table table : schema.getTables()) {
                for (Field field : table.getFields()) {
                    if (field.getReference() != null) {
                        stmt.execute(field.getReference().sql(schema.getName(), table.getName(), field.getName()));
                    }
                }
            }
        }
    }

    /**
     * Adds each row. Values are SQL literal text: a quoted string is bound without its quotes,
     * NULL as null, and any other value as written.
     */
    public static void insert(@NotNull Data data) throws SQLException {
        // Each field becomes a column name through DbNameUtils.name and a ? placeholder, so fields
        // id, name give "(ID, NAME) VALUES (?, ?)".
        String sql = "INSERT INTO " + DbNameUtils.table(data.getSchema(), data.getTable()) +
                     " (" + Strings.join(data.getFields().stream().map(DbNameUtils::name).collect(Collectors.toList()), ", ") + ")" +
                     " VALUES (" + Strings.join(data.getFields().stream().map(f -> "?").collect(Collectors.toList()), ", ") + ")";

        try (PreparedStatement stmt = getConnection().prepareStatement(sql)) {
            for (RowData row : data.getData()) {
                // Binds by position, so each row's values must follow the order of
                // data.getFields(). The number of values in a row decides how many placeholders it
                // sets.
                for (int i = 0; i < row.getData().size(); i++) {
                    stmt.setObject(i + 1, value(row.getData().get(i)));
                }
                stmt.addBatch();
            }
            // All rows go in one batch. A row that fails makes executeBatch throw, and the
            // exception reaches the caller.
            stmt.executeBatch();
        }
    }

    @Nullable
    private static String value(@Nullable String literal) {
        // A null literal and the text null in any case both become SQL NULL. Surrounding spaces
        // are trimmed first.
        String value = (literal == null) ? null : literal.trim();
        if (value == null || value.equalsIgnoreCase("null")) {
            return null;
        }

        // For example, 'O''Hara' loses its outer quotes and its doubled quote, giving O'Hara. A
        // lone ' has length 1 and is passed on as written, and 190.5 stays the text 190.5.
        if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
            return value.substring(1, value.length() - 1).replace("''", "'");
        }

        return value;
    }
}
