// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaWizardStep (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import java.io.Serializable;

/**
 * One step of an {@link IxleriaWizard}: the name shown in the step strip, the header (the wizard
 * title while this step shows) and the ZUL page holding the step's content.
 */
public class IxleriaWizardStep implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String tabName;
    private final String header;
    private final String zulUri;

    public IxleriaWizardStep(String tabName, String header, String zulUri) {
        this.tabName = tabName;
        this.header = header;
        this.zulUri = zulUri;
    }

    public String getTabName() {
        return tabName;
    }

    public String getHeader() {
        return header;
    }

    public String getZulUri() {
        return zulUri;
    }
}
