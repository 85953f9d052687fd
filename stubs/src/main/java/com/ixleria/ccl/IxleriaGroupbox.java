// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaGroupbox (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import org.zkoss.zul.Groupbox;

/**
 * The framework's styled group box. The project uses it only through the Groupbox API.
 */
public class IxleriaGroupbox extends Groupbox {

    private static final long serialVersionUID = 1L;
}
