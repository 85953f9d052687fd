// Stand-in for the outside class util.NonLocalizedByteSizeFormatter (not served by any registry): only the members this project calls.
package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Formats a byte count as a short size text such as "5 MB", always with English units and digits. */
public final class NonLocalizedByteSizeFormatter {

    private static final String[] UNITS = { "bytes", "KB", "MB", "GB", "TB" };

    private NonLocalizedByteSizeFormatter() {
    }

    public static String getFriendlyString(Integer bytes) {
        if (bytes == null) {
            return null;
        }
        double value = bytes.intValue();
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value) + " " + UNITS[unit];
    }
}
