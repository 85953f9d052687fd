package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;

/**
 * Task summary record. Reuses the Job Schedule summary without adding own properties.
 */
@Data
public class TaskScheduleSummary extends JobScheduleSummary {
}
