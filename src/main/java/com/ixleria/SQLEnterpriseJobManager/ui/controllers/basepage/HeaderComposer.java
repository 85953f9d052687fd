/*
 * Drives the page header: on composition it sends users who fail the application check to the
 * login page, sets the help link, binds a set of external site addresses into a data binder for
 * the page, and shows a license banner. showLicense runs once at compose time and again whenever
 * any event is published on the application-scope license refresh queue, so an open header can
 * update after a license change. Two click handlers open the about and license-management dialogs,
 * each only when no window with that id already exists on the desktop.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.basepage;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.LicenseStatus;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.Help;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ServerVersion;

import java.text.DateFormat;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Window;

@SuppressWarnings("unchecked")
public class HeaderComposer extends SelectorComposer<Hlayout> {
    protected static final Logger logger = LoggerFactory.getLogger(SelectorComposer.class);
    private static final long serialVersionUID = 1L;
    @Wire
    private Menuitem aboutMenuItem;
    @Wire
    private A pageHelpLink;
    @Wire
    private Div licenseStatusDiv;
    @Wire
    private A licenseStatusLabel;

    /**
     * Binder over the header component; the names given to bindBean in doAfterCompose are what the
     * page's annotations read, and the values only reach the page on loadAll.
     */
    protected AnnotateDataBinder binder;

    @Override
    public void doAfterCompose(Hlayout component)
            throws Exception {
        super.doAfterCompose(component);

        // When the check fails the method returns right after the redirect, so no queue listener,
        // help link, bindings or banner are set up for this page.
        if (!WebUtil.checkApplication()) {
            Executions.sendRedirect("login/login.zul");
            return;
        }

        // The true argument creates the application-scope queue if it does not exist yet; each
        // header that composes adds its own listener, so one published event reaches every
        // subscribed header.
        EventQueue<Event> q = EventQueues.lookup(
                "dashboard-license-refresh-event-queue", "application", true);
        if (q != null) {
            q.subscribe(new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    showLicense();
                }
            });
        }

        pageHelpLink.setHref(Help.getPageHelpUrl());
        pageHelpLink.setTarget("_blank");

        binder = new AnnotateDataBinder(getSelf());

        binder.bindBean("helpWebsite", "http://wiki.vendor.example/display/dashboard");
        binder.bindBean("ixleriaKnowledgeBaseWebsite", "http://www.vendor.example/support/Service.aspx");
        binder.bindBean("ixleriaCommunityForumWebsite", "http://community.vendor.example/forums/");
        binder.bindBean("ixleriaSupportWebsite", "http://www.vendor.example/support");
        binder.bindBean("otherIxleriaProductsWebsite", "http://www.vendor.example/products");
        binder.bindBean("ixleriaFacebookPage", "https://www.facebook.com/ExampleVendor");
        binder.bindBean("ixleriaTwitterPage", "https://twitter.com/example_vendor");
        // The three version numbers are packed into one value, with minor and maintenance padded
        // to at least two digits: version 3.4.1 gives v=30401.
        String checkForUpdatesUrl = String.format("http://www.vendor.example/webscripts/VersionCheck.aspx?productid=dashboard&v=%d%02d%02d",
            ServerVersion.SERVER_VERSION_MAJOR,
            ServerVersion.SERVER_VERSION_MINOR,
            ServerVersion.SERVER_VERSION_MAINT);
        binder.bindBean("checkForUpdatesUrl", checkForUpdatesUrl);
        // loadAll runs after every bindBean call so the page receives all the bound values in one
        // pass.
        binder.loadAll();

        showLicense();
    }

    @Listen("onClick = #aboutMenuItem")
    public void onClickAboutMenuItem(Event evt) {

        // verify a window is not already open
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "aboutDialog") != null)
            return;

        Window window = (Window) Executions.createComponents("components/dialogs/about.zul", null, null);
        // doHighlighted shows the new window as a highlighted overlay above the page.
        window.doHighlighted();
    }

    @Listen("onClick = #licenseStatusLabel")
    public void onClickLicenseStatusLabel(Event evt) {
        // verify a window is not already open
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "manageLicenseDialog") != null)
            return;

        Window window = (Window) Executions.createComponents("components/dialogs/manage-license-dialog.zul", null, null);
        window.doHighlighted();
    }

    /**
     * Picks the banner text by priority: a non-OK status shows the expired label, else a trial
     * license shows its expiration date in the default locale's date format, else a permanent
     * license with 0 to 7 days left shows the day count. For example 7 days left shows the banner,
     * while 8 or -1 hide it. Any failure, including a null detail, is only logged and leaves the
     * label as it was.
     */
    private void showLicense() throws Exception {
        try {
            LicenseDetails ld = ServiceFacade.INSTANCE.getLicensingService().getLicenseDetail();
            boolean visible = false;
            if (ld.getStatus() != LicenseStatus.OK) {
                visible = true;
                licenseStatusLabel.setLabel(ELFunctions.getLabel("Labels.license.status.expired"));
            } else if (ld.isTrial()) {
                visible = true;
                licenseStatusLabel.setLabel(ELFunctions.getLabelWithParams("Labels.license.trial.license.status",
                        DateFormat.getDateInstance().format(ld.getExpiration())));
            } else if (ld.getDaysToExpire() >= 0 && ld.getDaysToExpire() <= 7) {
                visible = true;
                licenseStatusLabel.setLabel(
                        ELFunctions.getLabelWithParams("Labels.license.permananet.license.status", ld.getDaysToExpire()));
            }
            // Setting visibility false when no case matched clears a banner left over from an
            // earlier refresh.
            licenseStatusLabel.setVisible(visible);
        } catch (Exception ex) {
            logger.error(ex, "Messages.exception-occurred-getting-license-details");
        }
    }
}
