package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * This data transfer object represents the general parameters of a SQL instance to be registered as part of the instance wizard.
 */

@Data
@AllArgsConstructor
public class GeneralModel {
    /**
     * The constructor overwrites this empty default with its argument, even null.
     */
    private String instancesNames = "";
}
