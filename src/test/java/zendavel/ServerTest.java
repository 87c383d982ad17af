/*
 * Checks Server.equals on tables and single rows: rows match in any order and regardless of case,
 * while a null cell, a lost row, a repeated row, other field names or a shorter row each make it
 * fail.
 */
package zendavel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import dorrazo.db.model.Data;
import dorrazo.db.model.RowData;
import dorrazo.db.model.builder.DataBuilder;
import dorrazo.db.model.builder.RowDataBuilder;

class ServerTest {

    /**
     * Every case goes through this builder, so only fields, row order and cell values differ.
     */
    private static Data data(List<String> fields, RowData... rows) {
        return new DataBuilder().withFields(fields).withData(rows).build();
    }

    @Test
    void comparesRowsInAnyOrderIgnoringCaseAndMatchingNullsAndRepeats() {
        List<String> two = List.of("A", "B");
        Data expected = data(two, RowDataBuilder.build("x", "1"), RowDataBuilder.build(Arrays.asList("y", null)));

        assertTrue(Server.equals(expected, data(two, RowDataBuilder.build(Arrays.asList("Y", null)), RowDataBuilder.build("X", "1"))));
        // A null cell must not equal the text "null".
        assertFalse(Server.equals(expected, data(two, RowDataBuilder.build("x", "1"), RowDataBuilder.build("y", "null"))));
        assertFalse(Server.equals(expected, data(two, RowDataBuilder.build("x", "1"))));
        // Equal row counts are not enough: two copies of x,1 must not match x,1 plus y,1.
        assertFalse(Server.equals(data(two, RowDataBuilder.build("x", "1"), RowDataBuilder.build("x", "1")), data(two, RowDataBuilder.build("x", "1"), RowDataBuilder.build("y", "1"))));
        assertFalse(Server.equals(expected, data(List.of("A"), RowDataBuilder.build("x", "1"), RowDataBuilder.build(Arrays.asList("y", null)))));
        // Rows of different length differ even though their first cells match.
        assertFalse(Server.equals(RowDataBuilder.build("x", "1"), RowDataBuilder.build("x")));
    }
}
