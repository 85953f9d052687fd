// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaDropdownList (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import org.zkoss.zul.Combobox;

/**
 * The framework's styled drop-down list. The project uses it only through the Combobox API.
 */
public class IxleriaDropdownList extends Combobox {

    private static final long serialVersionUID = 1L;
}
