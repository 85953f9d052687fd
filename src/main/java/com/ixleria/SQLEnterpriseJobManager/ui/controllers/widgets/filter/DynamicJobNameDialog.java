/*
 * Offers every job name from the jobs service as a suggestion in the add-filter dialog, except
 * names already in the current filters. The shared template handles the dialog itself, and ZUL_URL
 * names its page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.WidgetModels.AddFilterDialogTemplate;

import java.util.ArrayList;

import org.zkoss.zul.Window;

public class DynamicJobNameDialog extends AddFilterDialogTemplate {

    public static String ZUL_URL = "widgets/filterselector/dynamic-job-name-dialog.zul";

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
    }

    @Override
    public void setSearchBoxDataSource() {
        ArrayList<String> valuesSuggested = getValuesSuggested();
        PaginationWrapper<Job> jobPages = null;
        try {
            // Takes the page the jobs service returns without any filter or paging arguments.
            jobPages = ServiceFacade.INSTANCE.getJobsService().getAllJobs();

            for (Job job : jobPages.getPage()) {
                // Leaves out names already chosen as filters; repeated job names are not removed.
                if (!getCurrentFilters().contains(job.getName())) {
                    valuesSuggested.add(job.getName());
                }
            }
            setValuesSuggested(valuesSuggested);
        } catch (ServiceException e) {
            log.error(e);
        }
    }



}
