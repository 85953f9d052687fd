/*
 * Turns each Instance into one grid row of seven cells: status icon, name, status text, job count,
 * failure count, agent status and a gear image that opens a start/stop/restart menu. Each menu
 * item calls the instances service with the row's instance id. It shows an error box when the
 * returned status reports a problem, then fires the instance refresh event so that lists redraw.
 * Which menu items are enabled depends on the instance's agent status.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import lombok.NonNull;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Row;
import org.zkoss.zul.RowRenderer;

public class InstancesListRowRenderer
    implements RowRenderer<Instance> {
  @Override
  public void render(@NonNull Row row, @NonNull Instance instance, int index)
      throws Exception {
    Image instanceStatusIcon = new Image();
    Label instanceName = new Label();
    Label instanceStatus = new Label();
    Label numberOfJobs = new Label();
    Label numberofJobsFailures = new Label();
    Label agentStatus = new Label();
    Div agentActionsDiv = new Div();
    Image agentActionsImage = new Image();

    Menupopup agentActionsMenuPopup = new Menupopup();
    Menuitem startAgent = new Menuitem();
    Menuitem stopAgent = new Menuitem();
    Menuitem restartAgent = new Menuitem();

    InstanceStatus instStatus = instance.getStatus();
    AgentStatus agentSt = instance.getAgentStatus();
    // The status supplies the image name, and the small variant of that image is used for the row
    // icon.
    String statusSrc = ELFunctions.getImageURL(instStatus.getImageSrc(), "small");

    String agentActionsImageSrc = ELFunctions.getImageURL("gray-gear", "small");

    instanceStatusIcon.setSrc(statusSrc);
    instanceName.setValue(instance.getName());
    instanceStatus.setValue(ELFunctions.getLabel(instStatus.getI18nKey()));
    agentActionsImage.setSrc(agentActionsImageSrc);
    Integer numOfJobs = instance.getNumberJobs();
    Integer numOfJobsFailures = instance.getNumberJobsFailure();
    // Null job or failure counts are displayed as "0".
    numberOfJobs.setValue(numOfJobs == null ? "0" : numOfJobs.toString());
    numberofJobsFailures.setValue(numOfJobsFailures == null ? "0" : numOfJobsFailures.toString());

    agentStatus.setValue(ELFunctions.getLabel(agentSt.getI18nKey()));
    startAgent.setLabel(ELFunctions.getLabel("Sjm.Labels.start-sql-server-agent"));
    stopAgent.setLabel(ELFunctions.getLabel("Sjm.Labels.stop-sql-server-agent"));
    restartAgent.setLabel(ELFunctions.getLabel("Sjm.Labels.restart-sql-server-agent"));

    // The listener captures this row's instance, so each menu item acts on the instance it was
    // rendered for.
    startAgent.addEventListener("onClick", new EventListener<Event>() {
      @Override
      public void onEvent(Event event) throws Exception {
        InstanceConnectionStatus instanceConnectionStatus =
            ServiceFacade.INSTANCE.getInstancesService().startAgent(instance.getId());
        int errorCode = instanceConnectionStatus.getErrorCode();
        String message = instanceConnectionStatus.getErrorMsg();
        // Either a non-zero code or a non-empty message counts as failure; for example, code 0
        // with message "x" still shows the error box.
        if (errorCode != 0 || !message.isEmpty()) {
          WebUtil.showErrorBox(new ServiceException(message),
                               "Sjm.Messages.exception-occurred-starting-sql-server-agent");
        }
        // Runs whether or not the call failed, so the list is redrawn with the agent's current
        // state in either case.
        WebUtil.triggerInstanceRefreshEvent();
      }
    });
    stopAgent.addEventListener("onClick", new EventListener<Event>() {
      @Override
      public void onEvent(Event event) throws Exception {
        InstanceConnectionStatus instanceConnectionStatus =
            ServiceFacade.INSTANCE.getInstancesService().stopAgent(instance.getId());
        int errorCode = instanceConnectionStatus.getErrorCode();
        String message = instanceConnectionStatus.getErrorMsg();
        if (errorCode != 0 || !message.isEmpty()) {
          WebUtil.showErrorBox(new ServiceException(message),
                               "Sjm.Messages.exception-occurred-stopping-sql-server-agent");
        }
        WebUtil.triggerInstanceRefreshEvent();
      }
    });
    restartAgent.addEventListener("onClick", new EventListener<Event>() {
      @Override
      public void onEvent(Event event) throws Exception {
        InstanceConnectionStatus instanceConnectionStatus =
            ServiceFacade.INSTANCE.getInstancesService().restartAgent(instance.getId());
        int errorCode = instanceConnectionStatus.getErrorCode();
        String message = instanceConnectionStatus.getErrorMsg();
        if (errorCode != 0 || !message.isEmpty()) {
          WebUtil.showErrorBox(new ServiceException(message),
                               "Sjm.Messages.exception-occurred-restarting-sql-server-agent");
        }
        WebUtil.triggerInstanceRefreshEvent();
      }
    });
    agentActionsMenuPopup.appendChild(startAgent);
    agentActionsMenuPopup.appendChild(stopAgent);
    agentActionsMenuPopup.appendChild(restartAgent);
    // Sets the enabled state only after all three items exist and sit in the popup.
    updateAgentActions(agentSt, startAgent, stopAgent, restartAgent);
    // Clicking the gear opens the popup, which is appended to the same div so it is attached to
    // the page along with the row.
    agentActionsImage.setPopup(agentActionsMenuPopup);
    agentActionsDiv.appendChild(agentActionsImage);
    agentActionsDiv.appendChild(agentActionsMenuPopup);

    // Cells are appended in the same order as the grid's columns, since each cell fills the column
    // at its position.
    row.appendChild(instanceStatusIcon);
    row.appendChild(instanceName);
    row.appendChild(instanceStatus);
    row.appendChild(numberOfJobs);
    row.appendChild(numberofJobsFailures);
    row.appendChild(agentStatus);
    row.appendChild(agentActionsDiv);
  }

  private void updateAgentActions(@NonNull AgentStatus agentStatus,
                                  @NonNull Menuitem start,
                                  @NonNull Menuitem stop,
                                  @NonNull Menuitem restart) {
    // RUNNING enables stop and restart, STOPPED enables only start, and any other status disables
    // all three.
    switch (agentStatus) {
      case RUNNING:
        start.setDisabled(true);
        stop.setDisabled(false);
        restart.setDisabled(false);
        break;
      case STOPPED:
        start.setDisabled(false);
        stop.setDisabled(true);
        restart.setDisabled(true);
        break;
      default:
        start.setDisabled(true);
        stop.setDisabled(true);
        restart.setDisabled(true);
    }
  }
}
