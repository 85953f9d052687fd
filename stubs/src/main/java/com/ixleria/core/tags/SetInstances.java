// Stand-in for the maker's framework class com.ixleria.core.tags.SetInstances (not served by any registry): only the members this project calls.
package com.ixleria.core.tags;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/** Body of PUT /Tags/{tag}/Instances: the instances named by id or by name; the unset one is left out. */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SetInstances {

    @JsonProperty("Ids")
    private IntList ids;

    @JsonProperty("Names")
    private ArrayList<String> names;

    public IntList getIds() {
        return ids;
    }

    public void setIds(IntList ids) {
        this.ids = ids;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }
}
