package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.alert;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The AlertConfiguration model for UI presentation of alert configuration data.
 */
@Data
@AllArgsConstructor
public class AlertConfigurationDisplay extends AlertConfiguration {
    private static final Logger log = LoggerFactory.getLogger(AlertConfigurationDisplay.class);
    /**
     * The FilterOption selected.
     */
    protected FilterOption filterOption;
    /**
     * The id of the selected FilterOperator.
     */
    protected int filterOperatorId = 0;
    /**
     * The display property for filter's value.
     */
    protected String valueDisplay = "";

    /**
     * Copies the stored fields of config. filterOption is not copied and stays null until the
     * caller sets it. config must have a non-null filter operator, or reading its id throws
     * NullPointerException.
     */
    public AlertConfigurationDisplay(AlertConfiguration config){
        this.enabled = config.isEnabled();
        this.id = config.getId();
        this.display = config.getDisplay();
        this.filterAction = config.getFilterAction();
        this.filterOperator = config.getFilterOperator();
        this.filterOperatorId = config.getFilterOperator().getId();
        this.filterAction = config.getFilterAction();
        this.property = config.getProperty();
        this.value = config.getValue();
    }


    /**
     * Gets a user-friendly display for the AlertConfiguration's value.
     *
     * @return The user friendly value.
     */
    public String getValueDisplay() {
        // Recomputed on every call from value, filterOperator, display and filterOption; the
        // valueDisplay field is not read here. A null filterOperator makes the switch throw.
        String valueDisplay = String.valueOf(value);
        int min,max;
        switch (filterOperator) {
            case Equals:

                // Equals shows the selected option for the display type, not the raw value; an
                // item without a matching option (one never chosen) shows its raw value.
                valueDisplay = getFilterOption() == null ? value : FilterUtil.getFilterDisplay(getDisplay(),  getFilterOption());

                break;
            case Like:
                valueDisplay = value;
                break;
            case Range:
                // value holds "min|max" in seconds
                String[] times = value.split("\\|");
                // split takes a regex, so the pipe is escaped. "60|3600" gives min 60 and max
                // 3600. A missing part or a non-integer throws.
                min = Integer.valueOf(times[0]);
                max = Integer.valueOf(times[1]);
                log.debug(TimeUtil.convertSecondsToTimeString(min));
                log.debug(TimeUtil.convertSecondsToTimeString(max));
                valueDisplay = "From "+TimeUtil.convertSecondsToTimeString(min)+ " to "+ TimeUtil.convertSecondsToTimeString(max);
                break;
            default:
                valueDisplay = value;
                break;
        }

        return valueDisplay;
    }

}
