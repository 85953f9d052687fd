/*
 * Reports three nullable Boolean facts about a checked path: whether it exists, whether it is a
 * directory, and whether its parent exists.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckPathResult {
    private Boolean fileExist;
    private Boolean fileIsDirectory;
    private Boolean parentDirectoryExist;
}
