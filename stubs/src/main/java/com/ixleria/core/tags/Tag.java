// Stand-in for the maker's framework class com.ixleria.core.tags.Tag (not served by any registry): only the members this project calls.
package com.ixleria.core.tags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A core-services tag, known by its name. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag {

    @JsonProperty("Name")
    private String name;

    public Tag() {
    }

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
