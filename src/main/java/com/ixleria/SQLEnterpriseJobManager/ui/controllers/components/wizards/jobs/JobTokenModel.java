package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One {{token}} found in the step commands of a copied job, with the value that replaces it.
 */
@Data
@NoArgsConstructor
public class JobTokenModel {

    /**
     * Token name as written between the braces, e.g. "db" for "{{db}}".
     */
    private String token;

    /**
     * Replacement text; empty until the user fills it in.
     */
    private String value;
}
