package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Simple history record for jobs.
 * Steps of the job are retrieved through the {@link #stepRetriever} instance.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class JobHistoryRecord {
    protected String instanceName;
    protected String jobName;
    protected Integer jobId;
    protected String message;
    protected RunOutcome runStatus;
    protected Integer runDuration;
    protected Date run;
    protected StepRetriever stepRetriever;
    @Getter()
    private List<?> stepsCache = new ArrayList<>();
    @Getter()
    private boolean detailLoaded = false;
    protected Integer maxDuration;
    protected Double averageRuntime;
    /**
     * getSteps uses jobId only, never job_Id.
     */
    protected Integer job_Id;


    /**
     * Retrieves steps for the job through the step retriever and caches them.
     * Returns an empty list when no step retriever is set.
     */
    public List<?> getSteps() {
        // Each call discards the cache and fetches again, so the cache holds only the latest
        // result.
        stepsCache = new ArrayList<>();
        if(stepRetriever!= null){
            // A null jobId throws NullPointerException when unboxed to int.
            stepsCache = stepRetriever.getStepsHistory(this.jobId);
        }
        return stepsCache;
    }

    /**
     * The detailLoaded field is ignored; this is true only after getSteps returned steps.
     */
    public boolean isDetailLoaded() {
        return stepsCache.size() > 0;
    }


    public interface StepRetriever {
        List<?> getStepsHistory(int jobId);
    }
}
