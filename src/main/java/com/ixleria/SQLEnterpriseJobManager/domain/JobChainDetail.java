/*
 * Pairs a job chain's relations with its jobs in one mutable holder. Equality, hashing and the
 * text form all come from these two lists, which are stored and returned by reference without
 * copying.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

public class JobChainDetail {
    private List<JobChainRelation> jobChainRelations;
    private List<Job> jobs;

    public List<JobChainRelation> getJobChainRelations() {
        return jobChainRelations;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobChainRelations(List<JobChainRelation> jobChainRelations) {
        this.jobChainRelations = jobChainRelations;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    /**
     * Equal only when both lists match through List.equals, meaning the same elements in the same
     * order, with null matching only null. The canEqual call keeps the comparison symmetric if a
     * subclass overrides it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JobChainDetail)) {
            return false;
        }
        JobChainDetail other = (JobChainDetail) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisJobChainRelations = getJobChainRelations();
        Object otherJobChainRelations = other.getJobChainRelations();
        if (thisJobChainRelations == null ? otherJobChainRelations != null
                : !thisJobChainRelations.equals(otherJobChainRelations)) {
            return false;
        }
        Object thisJobs = getJobs();
        Object otherJobs = other.getJobs();
        if (thisJobs == null ? otherJobs != null : !thisJobs.equals(otherJobs)) {
            return false;
        }
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof JobChainDetail;
    }

    /**
     * Combines the two list hashes with multiplier 59, counting null as 0. For example, with both
     * lists null the result is (1*59+0)*59+0 = 3481. Changing a list while this object is a hash
     * key changes this value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object jobChainRelations = getJobChainRelations();
        result = result * PRIME + (jobChainRelations == null ? 0 : jobChainRelations.hashCode());
        Object jobs = getJobs();
        result = result * PRIME + (jobs == null ? 0 : jobs.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "JobChainDetail(jobChainRelations=" + getJobChainRelations() + ", jobs=" + getJobs() + ")";
    }
}
