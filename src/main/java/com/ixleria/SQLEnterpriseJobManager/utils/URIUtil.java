/*
 * Percent-escapes a string for a URI query by walking its UTF-8 bytes. Letters, digits and the
 * characters of ALLOWED_MARKS are kept as they are, and every other byte becomes % followed by two
 * uppercase hex digits taken from HEX.
 */
package com.ixleria.SQLEnterpriseJobManager.utils;

import java.nio.charset.StandardCharsets;

/**
 * URI escaping helpers.
 */
public final class URIUtil {

    /**
     * Indexed by a 4-bit value from 0 to 15, giving its uppercase hex digit.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Characters a query (or a path with its query) may hold as they are: letters, digits, the
     * unreserved marks - _ . ! ~ * ' ( ) and the reserved ; / ? : @ & = + $ ,
     */
    private static final String ALLOWED_MARKS = "-_.!~*'();/?:@&=+$,";

    private URIUtil() {
    }

    /**
     * Escapes every other character as %XX of its UTF-8 bytes, the percent sign included. For
     * example "/jobs?name=a b" becomes "/jobs?name=a%20b".
     */
    public static String encodeQuery(String unescaped) {
        if (unescaped == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(unescaped.length());
        // Working on bytes rather than chars makes a non-ASCII character come out as one escape
        // per byte: é (C3 A9) becomes "%C3%A9".
        for (byte b : unescaped.getBytes(StandardCharsets.UTF_8)) {
            // The mask maps a negative byte into 0 to 255. Every byte from 0x80 up therefore lands
            // outside the ASCII set that is kept, so it is always escaped.
            char c = (char) (b & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || ALLOWED_MARKS.indexOf(c) >= 0) {
                escaped.append(c);
            } else {
                // For 0xC3, (b >> 4) & 0x0F is 12 and b & 0x0F is 3, giving "%C3". The mask also
                // drops the sign bits that the shift brings in.
                escaped.append('%').append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
            }
        }
        return escaped.toString();
    }
}
