// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaGrid (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import org.zkoss.zul.Listbox;

/**
 * The framework's styled list grid. The project uses it only through the Listbox API.
 */
public class IxleriaGrid extends Listbox {

    private static final long serialVersionUID = 1L;
}
