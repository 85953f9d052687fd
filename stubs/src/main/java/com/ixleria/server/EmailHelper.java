// Stand-in for the maker's framework class com.ixleria.server.EmailHelper (not served by any registry): only the members this project calls.
package com.ixleria.server;

import java.util.regex.Pattern;

/** Checks e-mail addresses, one at a time or as a list separated by ';' or ','. */
public final class EmailHelper {

    /** The same pattern the project's user wizard checks addresses with. */
    private static final Pattern EMAIL = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    private EmailHelper() {
    }

    public static boolean isValidEmailAddress(String address) {
        return address != null && EMAIL.matcher(address.trim()).matches();
    }

    /** True when the text holds at least one address and every non-empty entry is valid. */
    public static boolean IsValidEmailAddressList(String addresses) {
        if (addresses == null) {
            return false;
        }
        boolean any = false;
        for (String address : addresses.split("[;,]")) {
            if (address.trim().isEmpty()) {
                continue;
            }
            if (!isValidEmailAddress(address)) {
                return false;
            }
            any = true;
        }
        return any;
    }
}
