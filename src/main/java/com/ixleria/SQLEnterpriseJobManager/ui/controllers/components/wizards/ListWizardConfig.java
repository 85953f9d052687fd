/*
 * Data holder for a list wizard's title, page name and help text, with Lombok accessors and an
 * all-fields constructor.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ListWizardConfig {
	private String title;
	private String zulName;
	private String help;
}
