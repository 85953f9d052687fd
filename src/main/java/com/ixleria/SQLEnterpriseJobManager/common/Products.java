/*
 * Pairs each product's fixed numeric code with its name, read back through the two getters; the
 * enum builds both constants once and they never change.
 */
package com.ixleria.SQLEnterpriseJobManager.common;

/**
 * Products known to the core service. The product code is the application id the core service
 * registers the product under: it goes into REST paths such as /login/basic/{code}/1 and into
 * user preference requests. The product name is matched against the Abbreviation of the
 * applications the core service lists.
 */
public enum Products {

    /**
     * Code 1, so a login path for this product reads /login/basic/1/1.
     */
    SQL_ELEMENTS(1, "SQLElements"),
    /**
     * Code 2, giving /login/basic/2/1.
     */
    SQL_JOB_MANAGER(2, "SQLJobManager");

    private final int productCode;
    private final String productName;

    Products(int productCode, String productName) {
        this.productCode = productCode;
        this.productName = productName;
    }

    public int getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }
}
