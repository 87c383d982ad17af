/*
 * Builds a two-table schema with the builders and compares its whole SQL text. This covers type,
 * size, precision, NOT NULL, UNIQUE and primary key rendering.
 */
package dorrazo.db.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.JDBCType;

import org.junit.jupiter.api.Test;

import dorrazo.db.model.builder.FieldBuilder;
import dorrazo.db.model.builder.SchemaBuilder;
import dorrazo.db.model.builder.TableBuilder;

class SchemaTest {

    @Test
    void writesTheColumnDefinitionsAndThePrimaryKeyWhereSet() {
        Schema schema = new SchemaBuilder().withName("zoo").withTables(
                new TableBuilder().withName("animal").withFields(
                        new FieldBuilder().withName("id").withType(JDBCType.INTEGER).withNotNull(true).build(),
                        new FieldBuilder().withName("name").withSize(20).withUnique(true).build(),
                        new FieldBuilder().withName("weight").withType(JDBCType.DECIMAL).withSize(6).withPrecision(2).build()
                ).withPrimaryKey("id").build(),
                new TableBuilder().withName("note").withFields(new FieldBuilder().withName("text").build()).build()
        ).build();

        // The expected text shows the defaults. A field with no type becomes VARCHAR, and a table
        // with no primary key gets no constraint. Names are uppercased except inside the key list.
        // Statements are joined by ;\n, with none after the last.
        assertEquals("CREATE SCHEMA ZOO AUTHORIZATION sa;\n"
                + "CREATE TABLE ZOO.ANIMAL ( ID INTEGER NOT NULL, NAME VARCHAR(20) UNIQUE, WEIGHT DECIMAL(6, 2), CONSTRAINT ANIMAL_pk PRIMARY KEY (id) );\n"
                + "CREATE TABLE ZOO.NOTE ( TEXT VARCHAR );", schema.sql());
    }
}
