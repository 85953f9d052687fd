package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class TaskSummary {

    /**
     * Counts are boxed, so an unset count is null rather than zero.
     */
    private Integer failed;
    private Integer total;
    private Integer running;
    private Integer scheduled;
    private Integer disabledTask;

}
