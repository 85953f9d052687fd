/*
 * Lists the role names that UserInfo matches, after upper-casing, against role claim resources.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

public enum  UserRole {

    ADMIN,

    USER,

    READONLY

}
