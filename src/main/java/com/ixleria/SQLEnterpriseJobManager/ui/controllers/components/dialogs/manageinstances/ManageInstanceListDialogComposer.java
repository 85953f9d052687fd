/*
 * Shows the manage-instances page as a modal window. launch builds the components from ZUL_URL,
 * retrieves this composer through the window attribute that doAfterCompose sets, and calls doModal
 * on it. The close button detaches the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.manageinstances;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.ModalDialogComposer;

import lombok.NonNull;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zul.Window;

public class ManageInstanceListDialogComposer extends ModalDialogComposer {

   private static final long serialVersionUID = 1L;

   private static final String ZUL_URL = "components/dialogs/manageinstances/manage-instance-list-dialog.zul";
   private static final String COMPOSER_OBJECT_KEY = "composer-object-manage-instances-dialog-composer";

   @Override
   public void doAfterCompose(final @NonNull Window window) throws Exception {
      super.doAfterCompose(window);
      // create finds the composer of a freshly built window through this attribute; if the
      // attribute is absent, getAttribute returns null.
      window.setAttribute(COMPOSER_OBJECT_KEY, this);
   }

   private void doModal() {
      ((Window) getSelf()).doModal();
   }

   public static void launch() {
      ManageInstanceListDialogComposer manageInstancesDialogComposer = create();
      manageInstancesDialogComposer.doModal();
   }

   private static ManageInstanceListDialogComposer create() {
      // Must run during a ZK execution. With a null parent, the created window becomes a root
      // component of the current page.
      Component component = Executions.createComponents(ZUL_URL, null, null);
      return (ManageInstanceListDialogComposer) component.getAttribute(COMPOSER_OBJECT_KEY);
   }

   @Listen("onClick = #closeBtn")
   public void onClickCloseButton(Event evt) {
      ((Window) getSelf()).detach();
   }

}
