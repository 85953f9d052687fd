// Stand-in for the maker's framework class com.ixleria.core.tags.WeightedTag (not served by any registry): only the members this project calls.
package com.ixleria.core.tags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A tag with the number of instances that carry it, as GET /Tags returns it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeightedTag extends Tag {

    @JsonProperty("Weight")
    private int weight;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
