/*
 * Builds and guards the navigation menu. Before the component is composed it asks the login
 * service for its version; if that throws an unsupported-operation or REST error it shows an error
 * dialog and cancels composition, otherwise it checks the license and may redirect to the
 * license-expired page. After composition it sets each menu link's href and then styles each
 * link's container as current or other page by comparing the link's file name with the desktop's
 * request path. isServiceAvailable is public and static, so it can be called without an instance.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.basepage;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.LicenseStatus;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.service.LicensingService;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.io.File;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * The Class NavigationBarComposer has logic side of the vlayout component of
 * the Index page. It contains the main menu of the page.
 */
public class NavigationBarComposer extends SelectorComposer<Vlayout> {

    /** The log. */
    protected static final Logger log = Logger.getLogger(NavigationBarComposer.class);

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The home page link. */
    @Wire
    private A homePageLink;

    /** The home page nav div. */
    @Wire
    private Div homePageNavDiv;

    /**
     * Each link below pairs with a div whose style class marks it as the current or another page;
     * the pairs are matched up in doAfterCompose.
     */
    @Wire
    private A scheduleLink;

    @Wire
    private Div scheduleNavDiv;

    @Wire
    private A jobsLink;

    @Wire
    private Div jobsNavDiv;

    @Wire
    private A instancesLink;

    @Wire
    private Div instancesNavDiv;

    @Wire
    private A administrationLink;

    @Wire
    private Div administrationNavDiv;

    @Wire
    private A alertRulesLink;

    @Wire
    private Div alertRulesNavDiv;

    /** The Jobs navigation div. */
    @Wire
    private Div jobsNav;

    /** The Job History navigation div. */
    @Wire
    private Div jobHistoryNav;

    /** The Job History navigation link. */
    @Wire
    private A jobHistoryLink;

    /** The Log Record link. */
    @Wire
    private A logRecordLink;
    @Wire
    private Div logRecordNavDiv;


    /**
     * Builds the navigation link.
     */
    private void buildNavigationLink() {
        // Each href must be set here before setNavElementStyle runs, because the style decision
        // reads the href back from the link.
        homePageLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("index"));
        alertRulesLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("alert-rules"));
        jobsLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("jobs"));
        scheduleLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("schedule"));
        instancesLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("instances"));
        jobHistoryLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("job-history"));
        administrationLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("administration"));
        logRecordLink.setHref(WebUtil.buildPathRelativeToCurrentProduct("audit-logs"));
    }

    /**
     * Redirects to the license-expired page if there is no valid license.
     */
    private void checkLicense() {
        log.debug(" NavigationBarComposer.class - Enter");
        try {
            LicenseDetails ld = ServiceFacade.INSTANCE.getLicensingService().getLicenseDetail();
            log.debug(" NavigationBarComposer.class - Value of license ld : " + ld);
            // A null detail is treated like a non-OK status. An exception from the service is only
            // logged, so composition goes on without a redirect.
            if (ld == null || !LicenseStatus.OK.equals(ld.getStatus())) {
                log.debug("NavigationBarComposer.class - found license in checkLicense()");
                final String url = WebUtil.buildPathRelativeToCurrentProduct("license-expired");
                log.debug(" NavigationBarComposer.class- checkLicense() url is : " + url);
                Executions.getCurrent().sendRedirect(url);
                log.debug(" NavigationBarComposer.class- page redirected to url");
            }
        } catch (Exception ex) {
            log.error("Sjm.Labels.exception-when-getting-license-details", ex);
        }

    }

    /**
     * Runs before the navigation component is created. Returning compInfo lets composition
     * proceed; returning null makes ZK skip creating the component, leaving only the error dialog,
     * which gets its text through the errorMessage argument.
     */
    public ComponentInfo doBeforeCompose(Page page, Component parent, ComponentInfo compInfo) {
        if (isServiceAvailable()) {
            checkLicense();
            return compInfo;
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("errorMessage", ELFunctions.getMessage("Sjm.sql-enterprise-manager-service-is-unavailable"));

            final Window window = (Window) Executions.createComponents("components/dialogs/errorDialog.zul", null, map);
            window.doHighlighted();
            return null;
        }

    }

    @Override
    public void doAfterCompose(Vlayout component) throws Exception {
        super.doAfterCompose(component);

        // The availability check repeats the remote call made before composition; when it fails,
        // no hrefs or styles are set.
        if (isServiceAvailable()) {
            buildNavigationLink();
            setNavElementStyle(homePageLink, homePageNavDiv);
            setNavElementStyle(scheduleLink, scheduleNavDiv);
            setNavElementStyle(jobHistoryLink, jobHistoryNav);
            setNavElementStyle(instancesLink, instancesNavDiv);
            setNavElementStyle(administrationLink, administrationNavDiv);
            setNavElementStyle(alertRulesLink, alertRulesNavDiv);
            setNavElementStyle(jobsLink, jobsNav);
            setNavElementStyle(logRecordLink, logRecordNavDiv);
        }
    }

    /**
     * Both class strings share the element, height and label classes and differ only in the
     * current-page versus other-page class.
     */
    private void setNavElementStyle(A navLink, Div navDiv) {
        if (isCurrentPage(navLink.getHref())) {
            navDiv.setSclass("ccl-nav-bar-element ccl-nav-bar-height ccl-nav-bar-element-current-page ccl-nav-bar-label");
        } else {
            navDiv.setSclass("ccl-nav-bar-element ccl-nav-bar-height ccl-nav-bar-element-other-page ccl-nav-bar-label");
        }
    }

    /**
     * Cuts at the last period: "jobs.zul" gives "jobs", "a.b.zul" gives "a.b", a name with no
     * period is returned unchanged, and ".zul" gives an empty string.
     */
    private String removeExtension(String page) {
        int lastPeriodPos = page.lastIndexOf('.');

        if (lastPeriodPos < 0) {
            return page;
        } else {
            return page.substring(0, lastPeriodPos);
        }
    }

    /**
     * Check if the given page is currently loaded.
     *
     * @param pageNameWithExtension the page path
     * @return true, if is current page
     */
    private boolean isCurrentPage(final String pageNameWithExtension) {
        // A link with no href never counts as the current page.
        if (pageNameWithExtension == null || pageNameWithExtension.isEmpty()) {
            return false;
        }

        // Only the last path segment without its extension is compared, ignoring case: a request
        // path ending in /Jobs.zul matches an href ending in jobs or jobs.zul, and folders are
        // ignored, so equal file names in different folders also match.
        String requestPath = Executions.getCurrent().getDesktop().getRequestPath();

        requestPath = new File(requestPath).getName();
        requestPath = removeExtension(requestPath);

        // An empty name after stripping, as for a request path of "/" or ".zul", means no link is
        // current.
        if (requestPath == null || requestPath.isEmpty()) {
            return false;
        }

        String pageName = new File(pageNameWithExtension).getName();
        pageName = removeExtension(pageName);

        if (requestPath.equalsIgnoreCase(pageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Click handler for the Job History navigation entry; does nothing.
     */
    @Listen("onClick = #jobHistoryNavmain")
    public void showHistorySubMenu() {
    }

    /**
     * Availability depends only on whether getVersion throws UnsupportedOperationException or
     * RestException; the returned version is never examined, and any other exception propagates to
     * the caller.
     */
    public static boolean isServiceAvailable() {
        boolean isServiceAvailable = true;
        String version = null;
        try {
            version = ServiceFacade.INSTANCE.getLoginService().getVersion();
        } catch (UnsupportedOperationException ex) {
            isServiceAvailable = false;
        } catch (final RestException e) {
            isServiceAvailable = false;
        }
        return isServiceAvailable;
    }

}
