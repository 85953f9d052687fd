/*
 * Carries a single ItemAction; Lombok supplies accessors, equality and both an empty and a
 * one-argument constructor.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request body naming the action to run on one item; the item itself is named in the path.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ActionInItem {
    private ItemAction action;
}
