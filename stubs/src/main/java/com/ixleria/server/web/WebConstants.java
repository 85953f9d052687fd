// Stand-in for the maker's framework class com.ixleria.server.web.WebConstants (not served by any registry): only the members this project calls.
package com.ixleria.server.web;

import java.util.Locale;

/** Web constants of the framework. */
public interface WebConstants {

    /** The UI locale; English, as SessionUtil.getSelectedLocale() has it. */
    Locale SELECTED_LOCALE = Locale.ENGLISH;
}
