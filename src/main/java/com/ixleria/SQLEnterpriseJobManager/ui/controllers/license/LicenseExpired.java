/*
 * Controls the license-expired window. After the window is built, it checks the license first and
 * then binds a website string for display. A click on the manage link opens a license-management
 * dialog only if one is not already on the desktop, then checks the license again. Each check
 * sends the user to the site root when the licensing service reports an OK status.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.license;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.LicenseStatus;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.service.LicensingService;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Window;

public class LicenseExpired extends SelectorComposer<Window> {
	private static final long serialVersionUID = 1L;
	protected static final Logger logger = LoggerFactory.getLogger(LicenseExpired.class);
	/**
	 * Component id looked up on the current desktop, so that repeated clicks reuse an open dialog
	 * instead of stacking new ones.
	 */
	private static final String MANAGE_LICENSE_DIALOG = "manageLicenseDialog";
	public static final String ZUL_URL = "license-expired";
	protected AnnotateDataBinder binder;

	public LicenseExpired() {
	}

	@Override
	public void doAfterCompose(Window comp) throws Exception {
		super.doAfterCompose(comp);
		logger.debug(" LicenseExpired.class - doAfterCompose - calling checkLicense");

		// Runs on every composition, so a user who lands here with a valid license is redirected
		// to the root.
		this.checkLicense();

		logger.debug(" LicenseExpired.class - doAfterCompose - called checkLicense");

		this.binder = new AnnotateDataBinder(this.getSelf());

		// Makes the string available to the page's annotated bindings under this bean name; the
		// loadAll call that follows pushes it into the components.
		this.binder.bindBean("vendorWebsiteString","http://www.vendor.example");

		this.binder.loadAll();
	}

	@Listen("onClick = #manageLicenseLink")
	public void onClickManageLicenseLink() {
		Component manageDialog = WebUtil.getComponentById(Executions.getCurrent().getDesktop(), MANAGE_LICENSE_DIALOG);
		// A dialog is created and highlighted only when the lookup finds nothing; otherwise the
		// click does nothing.
		if (manageDialog == null) {
			Window win = (Window) Executions.createComponents("components/dialogs/manage-license-dialog.zul", null,
					null);
			win.doHighlighted();
			logger.debug(" LicenseExpired.class - onClickManageLicenseLink - calling checkLicense");
			this.checkLicense();
			logger.debug(" LicenseExpired.class - onClickManageLicenseLink - called checkLicense");
		}
	}

	/**
	 * A redirect happens only when the details are non-null and their status is OK. Any exception
	 * is logged and swallowed, which leaves the user on this page.
	 */
	private void checkLicense() {
		try {
			ServiceFacade.INSTANCE.getLicensingService();
			LicenseDetails ld = ServiceFacade.INSTANCE.getLicensingService().getLicenseDetail();
			if (ld != null)
				if (ld.getStatus() == LicenseStatus.OK)
					Executions.sendRedirect("/");
		} catch (Exception ex) {
			logger.error(ex, "Messages.exception-occurred-getting-license-details");
			
		}

	}

}
