// Stand-in for the maker's framework class com.ixleria.core.tags.IntList (not served by any registry): only the members this project calls.
package com.ixleria.core.tags;

import java.util.ArrayList;

/** A list of instance ids, sent as a JSON array. */
public class IntList extends ArrayList<Integer> {

    private static final long serialVersionUID = 1L;
}
