/*
 * Resolves names relative to this class's package, or from the class path root when a name starts
 * with a slash, as Class resource lookup does.
 */
package com.ixleria.SQLEnterpriseJobManager.resourse;

import java.io.InputStream;
import java.net.URL;

/**
 * Looks up report resources, such as logos and status icons, on the class path next to this
 * class. A name that is not found gives null.
 */
public final class GetResource {

    private GetResource() {
    }

    public static InputStream getResource(String name) {
        // The caller owns the returned stream and must close it.
        return GetResource.class.getResourceAsStream(name);
    }

    public static URL getResourceURL(String name) {
        return GetResource.class.getResource(name);
    }
}
