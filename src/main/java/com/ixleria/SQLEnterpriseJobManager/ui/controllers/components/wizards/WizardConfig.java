/*
 * Holds one wizard tab's settings: its tab name, zul page name, help lines, help URL and main
 * title. Lombok generates the five-argument constructor, equals and hashCode over all fields, and
 * a toString of the five. The shorter constructors fill in the missing URL and title as empty
 * strings. WizardComposer reads these configs by position to show each tab's help.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString(of = {"tabName", "zulName", "tabHelp", "helpUrl", "mainTitle"})
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"tabName", "zulName", "tabHelp", "helpUrl", "mainTitle"})))
public class WizardConfig {
    private String tabName;
    private String zulName;
    private List<String> tabHelp;
    private String helpUrl;
    private String mainTitle;

    // helpUrl is set to an empty string rather than null, because WizardComposer calls equals on
    // it to decide whether to use the main help URL.
    public WizardConfig(String tabName, String zulName, List<String> tabHelp) {
        this(tabName, zulName, tabHelp, "", "");
    }

    public WizardConfig(String tabName, String zulName, List<String> tabHelp, String helpUrl) {
        this(tabName, zulName, tabHelp, helpUrl, "");
    }

    public String getTabName() {
        return tabName;
    }

    public String getZulName() {
        return zulName;
    }

    public List<String> getTabHelp() {
        return tabHelp;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setZulName(String zulName) {
        this.zulName = zulName;
    }

    public void setTabHelp(List<String> tabHelp) {
        this.tabHelp = tabHelp;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }
}
