/*
 * Orders Instance objects by one selectable column in ascending or descending direction. Lombok
 * generates the constructors, getters and setters, so the column and direction can be changed
 * between sorts. Each case compares the chosen field of both instances and then multiplies the
 * result by 1 or -1 to apply the direction. Missing job and failure counts are treated as zero;
 * the other fields are compared with their own compareTo.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;

import java.util.Comparator;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class InstanceComparator implements Comparator<Instance> {

    // True = ASC
    private boolean asc = true;
    /**
     * With the no-arg constructor the column is ID, which compares every pair as equal. A stable
     * sort therefore keeps the input order until columns is changed.
     */
    private InstanceColumns columns = InstanceColumns.ID;

    @Override
    public int compare(@NonNull Instance instance1, @NonNull Instance instance2) {
        if (instance1 == null)
            throw new NullPointerException("instance1");
        if (instance2 == null)
            throw new NullPointerException("instance2");

        int result;
        // Both counts are read for every column, though only the two count cases use them.
        Integer numOfJobs1 = instance1.getNumberJobs();
        Integer numOfJobs2 = instance2.getNumberJobs();
        Integer numOfJobsFailures1 = instance1.getNumberJobsFailure();
        Integer numOfJobsFailures2 = instance2.getNumberJobsFailure();


        switch (columns) {
            case NAME:
                // The direction flips the sign. If compareTo returns 3 and asc is false, the
                // result is -3. If the first instance has a null name, calling compareTo on it
                // throws.
                result = instance1.getName().compareTo(instance2.getName()) * (asc? 1 : -1);
                break;
            case INSTANCE_STATUS:
                result = instance1.getStatus().compareTo(instance2.getStatus()) * (asc? 1 : -1);
                break;
            case NUMBER_JOBS:
                // A null count sorts as 0. Comparing null with 2 in ascending order gives
                // Integer.compare(0, 2), so the null instance comes first.
                int numOfJobsValue1 = numOfJobs1 == null ? 0 : numOfJobs1;
                int numOfJobsValue2 = numOfJobs2 == null ? 0 : numOfJobs2;
                result = Integer.compare(numOfJobsValue1, numOfJobsValue2) * (asc? 1 : -1);
                break;
            case NUMBER_JOBS_FAILURES:
                int numOfJobsFailuresValue1 = numOfJobsFailures1 == null ? 0 : numOfJobsFailures1;
                int numOfJobsFailuresValue2 = numOfJobsFailures2 == null ? 0 : numOfJobsFailures2;
                result = Integer.compare(numOfJobsFailuresValue1, numOfJobsFailuresValue2) * (asc? 1 : -1);
                break;
            case VERSION:
                result = instance1.getVersion().compareTo(instance2.getVersion()) * (asc? 1 : -1);
                break;
            case EDITION:
                result = instance1.getEdition().compareTo(instance2.getEdition()) * (asc? 1 : -1);
                break;
            case AGENT_STATUS:
                result = instance1.getAgentStatus().compareTo(instance2.getAgentStatus()) * (asc? 1 : -1);
                break;
            case OWNER:
                result = instance1.getOwner().compareTo(instance2.getOwner()) * (asc? 1 : -1);
                break;
            case LOCATION:
                result = instance1.getLocation().compareTo(instance2.getLocation()) * (asc? 1 : -1);
                break;
            default:
                // ID, which is the default column, and COMMENTS have no case of their own and
                // reach this branch. It treats every pair as equal, whatever asc is.
                result = 0;
        }

        return result;
    }

    /**
     * Enum to hold values for each column to sort
     */
    public enum InstanceColumns  {

        ID,
        NAME,
        INSTANCE_STATUS,
        NUMBER_JOBS,
        NUMBER_JOBS_FAILURES,
        VERSION,
        EDITION,
        AGENT_STATUS,
        OWNER,
        LOCATION,
        COMMENTS;

    }
}
