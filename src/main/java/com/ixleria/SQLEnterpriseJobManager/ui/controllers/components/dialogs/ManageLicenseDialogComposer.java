/*
 * Shows the current license in a modal dialog and lets the user enter a replacement key. On
 * compose it reads license details from the licensing service, fills the labels through
 * setLicenseDetails and remembers the current key. Apply normalizes the typed key, rejects empty
 * or unchanged input, sends it to the service and reloads the labels. Close publishes a refresh
 * event to the dashboard license queue when that queue exists, then detaches the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.text.DateFormat;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

/**
 *
 * <p>
 * Class: ManageLicenseDialogComposer
 * </p>
 *
 */
public class ManageLicenseDialogComposer extends ModalDialogComposer
{

	// //////////////////////////////////////////////////////////////////////////////////
	//	 Domain
	// //////////////////////////////////////////////////////////////////////////////////

	public static final String ZUL_URL = "components/dialogs/manage-license-dialog.zul";

	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(ManageLicenseDialogComposer.class);

	/**
	 * Holds the key in force, used to reject applying the same key again. It is stored normalized
	 * at startup and raw after an apply, but it is compared only after normalizing, so both forms
	 * match.
	 */
	private String oldLicenseKey;

	// //////////////////////////////////////////////////////////////////////////////////
	//	 UI Wiring
	// //////////////////////////////////////////////////////////////////////////////////

	@Wire
	Textbox licenseKeyTextBox;
	@Wire
	Label   licenseKeyLabel;
	@Wire
	Label   licenseTypeLabel;
	@Wire
	Label   licenseStatusLabel;
	@Wire
	Label   licenseExpirationLabel;
	@Wire
	Label   licenseLicensedServersLabel;
	@Wire
	Label   licenseMonitoredServersLabel;
	@Wire
	Label   licenseRepositoryLabel;

	protected AnnotateDataBinder dataBinder;

	/**
	 * The doAfterCompose() method is called after the window is composed (after the XML file and all of the
	 * components within it are loaded).  We can initialize anything here that we need before the window is displayed.
	 * If the license details cannot be loaded, an error is shown and this window is closed.
	 *
	 * @param comp  current Window component
	 *
	 * @throws Exception from the parent composer.
	 */

	@Override
	public void doAfterCompose(Window comp) throws Exception
	{
		super.doAfterCompose(comp);
		// Any failure below, including a null result from getLicenseDetail, ends in the catch,
		// which closes the dialog and skips the focus step.
		try {
			LicenseDetails ld = ServiceFacade.INSTANCE.getLicensingService().getLicenseDetail();
			dataBinder = new AnnotateDataBinder(comp);

			setLicenseDetails(ld);
			// Bound before loadAll so that bindings which refer to buyNowURL receive it.
			dataBinder.bindBean("buyNowURL", "http://www.vendor.example/buynow/shoppingcart");
			dataBinder.loadAll();
			oldLicenseKey = getSanatizedKeyString(ld.getKeyString());
		} catch (Exception ex) {
			logger.error(ex,"Labels.license.error.get.license.details");
			WebUtil.showErrorBox(ex,"Labels.license.error.get.license.details");
			((Window) getSelf()).detach();
			return;
		}

		licenseKeyTextBox.setFocus(true);
	}
	@Listen("onClick = #applyButton")
	public void applyEventHandler()
	{
		final String key = getSanatizedKeyString(licenseKeyTextBox.getValue());
		// Because normalization comes first, input of only spaces and hyphens such as " - " counts
		// as empty and gets an inline textbox error.
		if (key.isEmpty()) {
			licenseKeyTextBox.setErrorMessage(ELFunctions.getMessage("Labels.license.error.empty"));
			return;
		}
		if(key.equals(getSanatizedKeyString(oldLicenseKey))) {
			WebUtil.showErrorBox("Labels.license.error.same-license-key");
			return;
		}
		try
		{
			// The key is set before the details are reloaded. If only the reload fails, the new
			// key is already applied, and the inner catch reports a details error rather than a
			// set error.
			ServiceFacade.INSTANCE.getLicensingService().setLicenseKey(key);
			licenseKeyLabel.setStyle("font-weight: bold;");
			try
			{
				LicenseDetails ld = ServiceFacade.INSTANCE.getLicensingService().getLicenseDetail();
				if (ld !=null) {
					setLicenseDetails(ld);
					dataBinder.loadAll();
					licenseKeyTextBox.setValue("");
					// Remembering the new key makes a second apply of the same key fail as
					// unchanged.
					oldLicenseKey = ld.getKeyString();
				} else {
					WebUtil.showErrorBox("Labels.license.error.details.unavailable");
				}
			}
			catch(Exception ex)
			{
				logger.error(ex,"Labels.license.error.get.license.details");
				WebUtil.showErrorBox(ex, "Labels.license.error.get.license.details");
			}

		}
		catch (Exception ex) {
			logger.error(ex, "Messages.exception-occurred-setting-license");
			WebUtil.showErrorBox(ex, "Labels.license.error.set.license.details",key);
		}
	}


	@Listen("onClick = #closeButton")
	public void closeButtonEventHandler()
	{
		// The false argument looks up the application-scope queue without creating it, so if the
		// queue does not exist no refresh event is sent.
		final EventQueue<Event> q = EventQueues.lookup("dashboard-license-refresh-event-queue", EventQueues.APPLICATION, false);
		if (q != null) {
			q.publish(new Event("dashboard-license-refresh-event", null, null));
		}

		((Window) getSelf()).detach();
	}

	/**
	 * Null or empty input gives an empty string; otherwise whitespace and hyphens are removed and
	 * letters are upper-cased, so "ab12-cd34 ef" becomes "AB12CD34EF".
	 */
	private String getSanatizedKeyString(final String keyString)
	{
		if (keyString == null || keyString.isEmpty()) {
			return "";
		}

		return keyString.replaceAll("\\s", "").replaceAll("-", "").toUpperCase();
	}

	private void setLicenseDetails(final LicenseDetails licenseDetails)
	{
		licenseTypeLabel.setValue(licenseDetails.isTrial() ? ELFunctions.getLabel("Labels.license.status.type.trial"): ELFunctions.getLabel("Labels.license.status.type.permanent") );
		licenseStatusLabel.setValue(ELFunctions.getLabel(licenseDetails.getStatus().getI18nKey()));
		// The type label uses isTrial but the expiration uses isPermanent; a non-permanent license
		// shows its date in the default locale's date format.
		licenseExpirationLabel.setValue(licenseDetails.isPermanent() ? ELFunctions.getLabel("Labels.license.status.never.expires") : DateFormat.getDateInstance().format (licenseDetails.getExpiration()));
		// A count of -1 shows the unlimited label; any other count, e.g. 5, is shown as "5".
		licenseLicensedServersLabel.setValue(licenseDetails.getLicensedServers() == -1 ? ELFunctions.getLabel("Labels.license.status.unlimited.servers") : Integer.valueOf(licenseDetails.getLicensedServers()).toString());
		licenseMonitoredServersLabel.setValue(Integer.valueOf(licenseDetails.getMonitoredServers()).toString());
		licenseKeyLabel.setValue(licenseDetails.getKeyString());
		licenseRepositoryLabel.setValue(licenseDetails.getRepository());
		licenseRepositoryLabel.setTooltiptext(licenseDetails.getRepository());
	}

}
