/*
 * Holds a performance object's name together with lists of its counters and instances, each a
 * small nested value class; Lombok generates accessors, equals, hashCode, toString and both
 * constructors for all four classes.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PerformanceObject {

    private PerformanceObjectName name;
    private List<PerformanceCounter> performanceCounters;
    private List<PerformanceInstance> performanceInstances;

    /**
     * Equality and hashing compare displayName only, so names differing just in keyName are equal,
     * and that carries into PerformanceObject equality.
     */
    @Data
    @EqualsAndHashCode(exclude = "keyName")
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PerformanceObjectName {
        private String displayName; //this is the real and displayable name
        private String keyName;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PerformanceCounter {
        private String performanceCounterName;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PerformanceInstance {
        private String instanceName;
    }
}
