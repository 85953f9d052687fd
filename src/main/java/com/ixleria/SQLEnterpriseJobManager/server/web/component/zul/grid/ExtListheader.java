/*
 * Subclasses ZK's Listheader unchanged, adding only a fixed serialization version.
 */
package com.ixleria.SQLEnterpriseJobManager.server.web.component.zul.grid;

import org.zkoss.zul.Listheader;

/**
 * Extended ZK Listheader class.
 */
public class ExtListheader extends Listheader {
    static final long serialVersionUID = 1L;
}
