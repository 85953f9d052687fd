/*
 * Generic over the item type; totalCount counts all pages, so it can exceed page.size(), e.g. a
 * page of 20 out of 135.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of results: the items of the page, the total number of items over all pages and
 * optional summary values keyed by name.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PaginationWrapper<T> {
    private List<T> page;
    private int totalCount;
    private Map<String, String> metadata;
}
