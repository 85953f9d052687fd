/*
 * Plain data holder pairing a list of overlap viewer entries for a target job with one for an
 * overlapping job, plus an integer conflict time.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobOverlap {

    private List<JobOverlapViewer> targetJob;
    private List<JobOverlapViewer> overlapJob;
    private Integer conflictTime;

}
