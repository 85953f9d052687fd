/*
 * Tab model for a notification tab that returns null as its id and does nothing on refresh,
 * validate or when a child model is added; it only stores the wired Vlayout as its current tab.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.notifications;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Vlayout;

public class NotificationModel extends IxleriaAbstractTabViewModel {

    @Wire
    Vlayout generalTab;

    @Override
    public String getModelId() {
        return null;
    }

    @Override
    public void updateModelUi() {

    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The cast accepts only a Vlayout; any other component throws ClassCastException.
        generalTab = (Vlayout) currentTab;
    }

    @Override
    public void validate() {

    }
}
