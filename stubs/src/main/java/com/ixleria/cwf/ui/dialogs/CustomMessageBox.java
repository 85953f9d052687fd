// Stand-in for the maker's framework class com.ixleria.cwf.ui.dialogs.CustomMessageBox (not served by any registry): only the members this project calls.
package com.ixleria.cwf.ui.dialogs;

/**
 * The custom message box's vocabulary. The project only uses the nested {@link UserResponse}
 * (the buttons a box offers and the one the user clicked); composers of the box implement this
 * type so they can name {@code UserResponse} directly.
 */
public interface CustomMessageBox {

    enum UserResponse {
        OK, YES, NO, CANCEL
    }
}
