// Stand-in for the maker's framework class com.ixleria.core.user.Users (not served by any registry): only the members this project calls.
package com.ixleria.core.user;

import java.util.ArrayList;

/** The core-services users, as GET /Users returns them (a JSON array). */
public class Users extends ArrayList<User> {

    private static final long serialVersionUID = 1L;
}
