/*
 * Parses CSV from a Reader in one pass with a character state machine: quoted tracks whether the
 * reader is inside quotes, field and fields collect the current record, and recordStarted notes
 * that the line has content. A one-character look-ahead uses mark and reset. readAll consumes the
 * reader; close closes it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads comma-separated values. A field may be enclosed in double quotes, inside which commas and
 * line breaks are kept and a doubled quote stands for one quote. Lines end with LF, CR LF or CR.
 */
public class SjmCsvReader implements Closeable {

    private static final char SEPARATOR = ',';
    private static final char QUOTE = '"';

    private final Reader reader;

    public SjmCsvReader(Reader reader) {
        // BufferedReader supports mark and reset, which the look-ahead in readAll needs.
        this.reader = new BufferedReader(reader);
    }

    /**
     * Every record left in the input, one array of fields per line; an empty input gives an empty
     * list.
     */
    public List<String[]> readAll() throws IOException {
        List<String[]> records = new ArrayList<String[]>();
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        boolean recordStarted = false;
        int c;
        while ((c = reader.read()) != -1) {
            char ch = (char) c;
            if (quoted) {
                if (ch == QUOTE) {
                    // After a quote inside quotes, a second quote is a literal quote; any other
                    // character ends the quoting and is pushed back to be read as unquoted, e.g. a
                    // separator.
                    reader.mark(1);
                    int next = reader.read();
                    if (next == QUOTE) {
                        field.append(QUOTE);
                    } else {
                        quoted = false;
                        if (next != -1) {
                            reader.reset();
                        }
                    }
                } else {
                    field.append(ch);
                }
            } else if (ch == QUOTE) {
                // Text around quotes joins one field: a"b"c gives abc. An unclosed quote takes the
                // rest of the input into the field.
                quoted = true;
                recordStarted = true;
            } else if (ch == SEPARATOR) {
                fields.add(field.toString());
                field.setLength(0);
                recordStarted = true;
            } else if (ch == '\n' || ch == '\r') {
                if (ch == '\r') {
                    // CR followed by LF is consumed as a single line break.
                    reader.mark(1);
                    if (reader.read() != '\n') {
                        reader.reset();
                    }
                }
                // recordStarted keeps trailing empty fields: the line a, gives two fields, a and
                // an empty one.
                if (recordStarted || field.length() > 0) {
                    fields.add(field.toString());
                    records.add(fields.toArray(new String[0]));
                } else {
                    // An empty line is a record with one empty field.
                    records.add(new String[] { "" });
                }
                fields.clear();
                field.setLength(0);
                recordStarted = false;
            } else {
                field.append(ch);
                recordStarted = true;
            }
        }
        // A last line without a line break still becomes a record; a final line break adds none.
        if (recordStarted || field.length() > 0) {
            fields.add(field.toString());
            records.add(fields.toArray(new String[0]));
        }
        return records;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
