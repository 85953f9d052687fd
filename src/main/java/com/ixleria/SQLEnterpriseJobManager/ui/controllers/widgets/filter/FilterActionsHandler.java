/*
 * Callback contract: one method receives the whole new filter list, the other the key and value of
 * a removed filter.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;

import java.util.List;

public interface FilterActionsHandler {
    public void onFilterChanged(List<FilterProperty> filters);
    public void onFilterDeleted(String key, String value);
}
