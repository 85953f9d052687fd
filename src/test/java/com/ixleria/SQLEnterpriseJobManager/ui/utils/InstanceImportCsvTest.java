/*
 * Reads CSV text from memory through SjmCsvReader.readAll and checks the records it returns, one
 * String array per line, for mixed line endings, quoted cells and blank lines.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The CSV reading the import-instances dialog rests on: every cell of every line is a name. */
class InstanceImportCsvTest {

    private static List<String[]> read(String text) throws Exception {
        // try-with-resources closes the reader once readAll has returned.
        try (SjmCsvReader reader = new SjmCsvReader(new StringReader(text))) {
            return reader.readAll();
        }
    }

    @Test
    void linesAndCellsBecomeRecordsAndFields() throws Exception {
        // Both CRLF and LF end a record, and the trailing newline adds no empty record, so there
        // are two records.
        List<String[]> records = read("SQL1,SQL2\r\nSQL3\n");

        assertEquals(2, records.size());
        assertArrayEquals(new String[] { "SQL1", "SQL2" }, records.get(0));
        assertArrayEquals(new String[] { "SQL3" }, records.get(1));
    }

    @Test
    void quotedCellKeepsItsCommaAndDoubledQuote() throws Exception {
        // Unescaped, the input is "HOST\A,B","say ""hi""": the comma inside quotes stays in the
        // cell, a doubled quote becomes one quote, and the backslash is kept as it is.
        List<String[]> records = read("\"HOST\\A,B\",\"say \"\"hi\"\"\"");

        assertArrayEquals(new String[] { "HOST\\A,B", "say \"hi\"" }, records.get(0));
    }

    @Test
    void emptyLineIsOneEmptyCell() throws Exception {
        List<String[]> records = read("SQL1\n\nSQL2");

        // The blank line is not skipped; it becomes a record with one empty field, so there are
        // three records.
        assertArrayEquals(new String[] { "" }, records.get(1));
        assertEquals(3, records.size());
    }
}
