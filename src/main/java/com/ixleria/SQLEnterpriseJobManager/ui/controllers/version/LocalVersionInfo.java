/*
 * Holds two VersionInfo snapshots in one enum singleton, a current one and an upcoming one, each
 * with a map from VersionInfoResource to a long built from the bean's properties. Each setter
 * stores the object first and then rebuilds its map. Getters return the stored fields as they are,
 * and all four stay null until the matching setter runs.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.version;

import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public enum LocalVersionInfo {
  INSTANCE;


    private VersionInfo upcomingVersionInfo = null;
    private VersionInfo currentVersionInfo = null;
    private Map<VersionInfoResource, Long> currentVersionInfoMap = null;
    private Map<VersionInfoResource, Long> upcomingVersionInfoMap = null;

    public void setUpcomingVersionInfo(VersionInfo upcoming){
        upcomingVersionInfo = upcoming;
        try {
            upcomingVersionInfoMap = castMapDescribed(PropertyUtils.describe(upcoming));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void setCurrentVersionInfo(VersionInfo current){
        currentVersionInfo = current;
        try {
            currentVersionInfoMap = castMapDescribed(PropertyUtils.describe(current));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries for which getEnum or Long.valueOf throws IllegalArgumentException are skipped; a
     * value whose text is "abc" throws NumberFormatException, a subclass of it, and is dropped.
     */
    private Map<VersionInfoResource, Long> castMapDescribed(Map<String, Object> map){
        Map<VersionInfoResource, Long> resMap = new HashMap<>();
        for(Map.Entry<String, Object> entry :  map.entrySet() ){
            try {
                resMap.put(VersionInfoResource.getEnum(entry.getKey()), Long.valueOf(entry.getValue().toString()));
            } catch ( IllegalArgumentException ignore){
            }
        }
        return resMap;
    }

    public VersionInfo getUpcomingVersionInfo() {
        return upcomingVersionInfo;
    }

    public VersionInfo getCurrentVersionInfo() {
        return currentVersionInfo;
    }

    public Map<VersionInfoResource, Long> getCurrentVersionInfoMap() {
        return currentVersionInfoMap;
    }

    public Map<VersionInfoResource, Long> getUpcomingVersionInfoMap() {
        return upcomingVersionInfoMap;
    }

}
