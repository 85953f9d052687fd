// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaTextbox (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import org.zkoss.zul.Textbox;

/**
 * The framework's styled text box. The project uses it only through the Textbox API.
 */
public class IxleriaTextbox extends Textbox {

    private static final long serialVersionUID = 1L;
}
