// Stand-in for the maker's framework class com.ixleria.cwf.model.Product (not served by any registry): only the members this project calls.
package com.ixleria.cwf.model;

import java.io.Serializable;

/** A product instance as the web console sees it: its name, its instance name and its REST URL. */
public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String instanceName;
    private final String restUrl;

    public Product(String name, String instanceName, String restUrl) {
        this.name = name;
        this.instanceName = instanceName;
        this.restUrl = restUrl;
    }

    public String getName() {
        return name;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getRestUrl() {
        return restUrl;
    }

    @Override
    public String toString() {
        return "Product[name=" + name + ", instanceName=" + instanceName + ", restUrl=" + restUrl + "]";
    }
}
