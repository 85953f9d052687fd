package com.ixleria.SQLEnterpriseJobManager.ui.utils;

/**
 * @description Server properties class for SQL Job Manager specific configuration and preferences.
 *
 */
public class ServerProperties
{
    /**
     * No auto-refresh value is configured, so callers always receive null.
     */
    public Integer getPageAutoRefresh()
    {
        return null;
    }
}
