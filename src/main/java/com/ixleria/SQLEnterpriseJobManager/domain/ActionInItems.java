/*
 * Pairs a list of item ids with one ItemAction applied to each; Lombok supplies accessors,
 * equality and both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request body running one action on several items at once, named by their ids.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ActionInItems {
    private List<Integer> ids;
    private ItemAction action;
}
