/*
 * Turns an active alert count into the label shown in the UI, as a one-way conversion.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.alerts;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import org.zkoss.zk.ui.Component;
import org.zkoss.zkplus.databind.TypeConverter;

/*
 * Converts an active alert count into its display label.
 */
public class TotalAlertsConverter implements TypeConverter {

    @Override
    public Object coerceToBean(Object arg0, Component arg1) {
        return null;
    }

    @Override
    public Object coerceToUi(Object obj, Component arg1) {
        // A count of 0 gives the no-active-alerts label, and 3 gives "3 " followed by the
        // active-alerts label; null or any value that is not an Integer gives an empty string.
        if (obj != null && obj instanceof Integer) {

            String totalAlerts = ((Integer)obj).toString();

            if (Integer.valueOf(obj.toString()) == 0) {
                return ELFunctions.getLabel("Sjm.Labels.no-active-alerts");
            }

            return totalAlerts.concat(" ").concat(ELFunctions.getLabel("Sjm.Labels.active-alerts"));
        }

        return "";
    }


}
