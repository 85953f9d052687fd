package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Contract class for any service related to the filter views persistence.
 */
public interface FilterViewService {

    /**
     * The value differs from the interface name. Lookups must use "SaveFilterViewService" exactly.
     */
    static final String SERVICE = "SaveFilterViewService";

    /**
     * Stores a filter view with the parameters set and the page where it belongs.
     *
     * @param page    page which the view belongs.
     * @param viewName view's name to save as.
     * @param filters  the filters' values to save.
     *
     * @throws ServiceException is thrown when an error occurs saving the filter view information.
     */
    void saveFilters(String page, String viewName, List<FilterProperty> filters) throws ServiceException;

    /**
     * Removes a filter view related to a page and with a specific name.
     *
     * @param page    page which the view belongs.
     * @param viewName view's name to delete.
     *
     * @throws ServiceException is thrown when an error occurs deleting the filter view information.
     */
    void deleteFilters(String page, String viewName) throws ServiceException;

    /**
     * Obtains all the saved filter views related to a page.
     *
     * @param page page which the view belongs.
     *
     * @return a list of filter views' names with all the saved views related to the received page.
     *
     * @throws ServiceException is thrown when an error occurs loading the filter views names.
     */
    List<String> getFilters(String page) throws ServiceException;

    /**
     * Obtains all the filter views related to a page and with a specific name.
     *
     * @param page    page which the view belongs.
     * @param viewName  view's names which values to get.
     *
     * @return a list of filters with the saved values related to the page and the name received.
     *
     * @throws ServiceException is thrown when an error occurs loading the view's values.
     */
    List<FilterProperty> getFilterValues(String page, String viewName) throws ServiceException;
}
