/*
 * Builds the search-box suggestions of the add-filter dialog from every instance name the
 * instances service returns. Names already chosen as current filters are left out. The class adds
 * only this data source to the shared dialog template and names its page in ZUL_URL.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.WidgetModels.AddFilterDialogTemplate;

import java.util.ArrayList;

import org.zkoss.zul.Window;

public class DynamicInstanceNameDialog extends AddFilterDialogTemplate {

    public static String ZUL_URL = "widgets/filterselector/dynamic-instance-name-dialog.zul";

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
    }

    @Override
    public void setSearchBoxDataSource() {
        // Starts from the template's suggestion list and adds to it, then stores it back.
        ArrayList<String> valuesSuggested = getValuesSuggested();
        PaginationWrapper<Instance> InstancePages = null;
        try {
            InstancePages = ServiceFacade.INSTANCE.getInstancesService().getAllInstances();
            for (Instance instance : InstancePages.getPage()) {
                // Skips names already chosen as filters; two instances with the same name each add
                // an entry, since nothing removes duplicates.
                if (!getCurrentFilters().contains(instance.getName())) {
                    valuesSuggested.add(instance.getName());
                }
            }
            setValuesSuggested(valuesSuggested);
        } catch (ServiceException e) {
            log.error(e);
        }
    }

}
