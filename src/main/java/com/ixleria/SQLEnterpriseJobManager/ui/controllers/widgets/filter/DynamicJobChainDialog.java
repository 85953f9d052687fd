/*
 * Fills the add-filter dialog's suggestions with job chain names from the job chains service.
 * Names already present among the current filters are not offered again. The rest of the dialog
 * comes from the shared template, and the page path is in ZUL_URL.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.WidgetModels.AddFilterDialogTemplate;

import java.util.ArrayList;

import org.zkoss.zul.Window;

public class DynamicJobChainDialog extends AddFilterDialogTemplate {

    public static String ZUL_URL = "widgets/filterselector/dynamic-job-chain-dialog.zul";

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
    }

    @Override
    public void setSearchBoxDataSource() {
        ArrayList<String> valuesSuggested = getValuesSuggested();
        PaginationWrapper<JobChain> jobChainPages = null;
        try {
            // Asks for page 0 with an empty filter list, so only the paging arguments and the
            // jobchain_name ordering limit which chains come back.
            jobChainPages = ServiceFacade.INSTANCE.getJobChainsService().getFilteredJobChainPage(0, 9999999, new ArrayList(), "jobchain_name", true);
            for (JobChain jobChain : jobChainPages.getPage()) {
                // A chain name already used as a filter is not suggested again; duplicate names
                // are kept.
                if (!getCurrentFilters().contains(jobChain.getName())) {
                    valuesSuggested.add(jobChain.getName());
                }
            }
            setValuesSuggested(valuesSuggested);
        } catch (ServiceException e) {
            log.error(e);
        }
    }

}
