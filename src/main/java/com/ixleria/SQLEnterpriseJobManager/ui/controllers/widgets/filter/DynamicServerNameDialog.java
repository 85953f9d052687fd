/*
 * Suggests server names from the filter composer in the add-filter dialog. Names already among the
 * current filters are left out. The list comes from the composer, not from a service call.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.ui.WidgetModels.AddFilterDialogTemplate;

import java.util.ArrayList;

import org.zkoss.zul.Window;

public class DynamicServerNameDialog extends AddFilterDialogTemplate {

    public static String ZUL_URL = "widgets/filterselector/dynamic-server-name-dialog.zul";

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
    }

    @Override
    public void setSearchBoxDataSource() {
        ArrayList<String> valuesSuggested = getValuesSuggested();
        // The composer builds the name list from the settings, a null second argument and the
        // limit 9999999; it is then copied into an array.
        String [] serverNames = getFilterComposer().initDynamicFilterServerName(getEjmSettings(), null, 9999999).toArray(new String[0]);
        for (String name : serverNames) {
            // A server name already chosen as a filter is not added again.
            if (!getCurrentFilters().contains(name)) {
                valuesSuggested.add(name);
            }
        }
        setValuesSuggested(valuesSuggested);
    }
}
