/*
 * Fills the add-filter dialog's suggestions with scheduled task names taken from the task
 * scheduler service. Names already present among the current filters are skipped. Only this data
 * source is specific to the class; the shared template provides the rest, and ZUL_URL names the
 * page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.WidgetModels.AddFilterDialogTemplate;

import java.util.ArrayList;

import org.zkoss.zul.Window;

public class DynamicTaskNameDialog extends AddFilterDialogTemplate {

    public static String ZUL_URL = "widgets/filterselector/dynamic-task-name-dialog.zul";

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
    }
    @Override
    public void setSearchBoxDataSource() {
        ArrayList<String> valuesSuggested = getValuesSuggested();
        PaginationWrapper<WindowsTask> taskPage = null;
        try {
            // Requests page 0 with no filters and the task_name ordering, so the returned page
            // decides which task names can be suggested.
            taskPage = ServiceFacade.INSTANCE.getTaskSchedulerService().getFilteredTaskSchedulerPage(0, 9999999, new ArrayList(), "task_name", true);

            for (WindowsTask windowsTask : taskPage.getPage()) {
                 // Uses the task name as the key; names already chosen as filters are skipped, and
                 // duplicates are kept.
                 if (!getCurrentFilters().contains(windowsTask.getTaskName())) {
                     valuesSuggested.add(windowsTask.getTaskName());
                 }
            }
            setValuesSuggested(valuesSuggested);
        } catch (ServiceException e) {
            log.error(e);
        }
    }


}
