/*
 * Holds an owner's id, name and sid with Lombok accessors; toString replaces Lombok's version, so
 * only the name is shown.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A login that can own a job on an instance, named in the DOMAIN\name form.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Owner {
    private Integer id;
    private String name;
    private String sid;

    /**
     * The login's name, as the pages show an owner.
     */
    @Override
    public String toString() {
        // Gives null when no name is set.
        return name;
    }
}
