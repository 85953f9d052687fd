/*
 * Subclasses ZK's grid Column unchanged, adding only a serialization version.
 */
package com.ixleria.SQLEnterpriseJobManager.server.web.component.zul.grid;

import org.zkoss.zul.Column;

/**
 * Extended ZK Column class.
 */
public class ExtColumn extends Column {
    static final long serialVersionUID = 1L;
}
