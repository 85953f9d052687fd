package com.ixleria.SQLEnterpriseJobManager.ui.controllers.administration.actions;

/**
 * Base for administration actions: performAction runs the action and getTitleI18NKey names its
 * title key.
 */
public abstract class BaseAdministrationAction {

    /**
     * performs the action
     */
    public  abstract void performAction();

    /**
     * gets the i18n key for the title property
     * @return i18n key
     */
    public abstract String getTitleI18NKey();


}
