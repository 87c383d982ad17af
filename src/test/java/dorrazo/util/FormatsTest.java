/*
 * Pins the output of Formats and Strings for sample values. The date text and the thousands
 * separators depend on the en_US locale.
 */
package dorrazo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs with the en_US locale that the build sets.
 */
class FormatsTest {

    @Test
    void formatsTimesIntsNumbersAndDates() {
        // 3723999 ms is 1 h 2 min 3.999 s and prints as 01:02:03, so fractions are cut, not
        // rounded. 93600000 ms prints as 26:00:00, so hours go past 24.
        assertEquals("01:02:03", Formats.formatTime(3723999L));
        assertEquals("26:00:00", Formats.formatTime(93600000.9));
        assertEquals("007", Formats.formatInt(7, 3));
        // A width smaller than the number's length does not cut the number.
        assertEquals("1234", Formats.formatInt(1234, 2));
        assertEquals("1234567", Formats.formatNumber(1234567));
        assertEquals("12345678901", Formats.formatNumber(12345678901L));
        // Integral values get no grouping, while a double is grouped and rounded to two decimals.
        assertEquals("1,234,567.46", Formats.formatNumber(1234567.456));
        assertEquals("Feb 3, 2020", Formats.formatCalendar(new GregorianCalendar(2020, Calendar.FEBRUARY, 3)));
    }

    @Test
    void joinsAndSplitsStrings() {
        assertEquals("a, b, c", Strings.join(List.of("a", "b", "c"), ", "));
        assertEquals("", Strings.join(List.of(), ", "));
        // Empty pieces are kept at the end and, below, at the start.
        assertEquals(List.of("a", "b", ""), Strings.split("a::b::", "::"));
        assertEquals(List.of("", "a"), Strings.split(",a", ","));
        assertEquals(List.of("abc"), Strings.split("abc", ","));
    }
}
