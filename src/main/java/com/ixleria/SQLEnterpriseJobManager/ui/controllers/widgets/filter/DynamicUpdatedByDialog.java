/*
 * Suggests user names from the filter composer in the add-filter dialog, leaving out those already
 * filtered on. It also handles its own save button: it saves the chosen filters and then closes
 * the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.ui.WidgetModels.AddFilterDialogTemplate;

import java.util.ArrayList;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zul.Window;

public class DynamicUpdatedByDialog extends AddFilterDialogTemplate {

    public static String ZUL_URL = "widgets/filterselector/dynamic-updated-by-dialog.zul";

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
    }

    @Listen("onClick = #btnSaveDialog")
    public void onClickBtnSaveDialog(Event event) {
        // Saves while the window is still attached, then detaches it to close the dialog.
        saveFilters();
        ((Window) getSelf()).detach();
    }

    @Override
    public void setSearchBoxDataSource() {
        ArrayList<String> valuesSuggested = getValuesSuggested();
        FilterComposer filterComposer = getFilterComposer();
        // User names come from the composer, not from a service, so no ServiceException is handled
        // here.
        String [] uNames = filterComposer.getUserNames().toArray(new String[0]);
        for (String userName : uNames) {
            // A user already chosen as a filter is not offered again.
            if (!getCurrentFilters().contains(userName)) {
                valuesSuggested.add(userName);
            }
        }
        setValuesSuggested(valuesSuggested);

    }
}
