// Stand-in for the maker's framework class com.ixleria.server.ServerFacade (not served by any registry): only the members this project calls.
package com.ixleria.server;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.ServerProperties;

import java.io.IOException;

/** Gives access to the web server's properties. */
public final class ServerFacade {

    private static final ServerProperties SERVER_PROPERTIES = new ServerProperties();

    private ServerFacade() {
    }

    public static ServerProperties getServerProperties() throws IOException {
        return SERVER_PROPERTIES;
    }
}
