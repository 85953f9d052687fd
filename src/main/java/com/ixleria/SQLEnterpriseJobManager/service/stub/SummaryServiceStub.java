package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertAction;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.service.SummaryService;

import java.util.ArrayList;
import java.util.List;

/**
 * Class introducing a service providing summary data for the client UI.
 *
 */
public class SummaryServiceStub implements SummaryService {


    /**
     * get the instance summary from fixed stub data
     * @return an InstanceSummary containing the summary data
     */
    @Override
    public InstanceSummary getInstanceSummary() {
        // Fixed figures, rebuilt on each call. getRuleSummary reads getDown() from this object, so
        // changing these arguments also changes rule 2.
        InstanceSummary result = new InstanceSummary(5,10,3,4,52,12,20,12,12,12,12,12);
        return result;
    }
    /**
     * get the alert rules summary from fixed stub data
     * @return a list of AlertRule containing the summary data
     */
     @Override
    public List<AlertRule> getRuleSummary() {
        // Rules 1 and 3 use fixed second arguments. Rule 2 takes its value from the instance
        // summary so the two stay in step.
        AlertRule ruleSummary1 = new AlertRule(1,32,"description",true,"name", SeverityType.CRITICAL,AlertType.JOB,null,AlertAction.START_JOB, new ArrayList(), false, false);
        AlertRule ruleSummary2 = new AlertRule(2,this.getInstanceSummary().getDown(),"description",true,"name", SeverityType.CRITICAL,AlertType.INSTANCE,null,AlertAction.NONE, new ArrayList(), false, false);
        AlertRule ruleSummary3 = new AlertRule(3,17,"description",true,"name", SeverityType.CRITICAL,AlertType.AGENT,null,AlertAction.START_AGENT, new ArrayList(), false, false);

        // A new list is built on each call, in rule id order 1, 2, 3.
        ArrayList<AlertRule> rulesSummary = new ArrayList<>();
        rulesSummary.add(ruleSummary1);
        rulesSummary.add(ruleSummary2);
        rulesSummary.add(ruleSummary3);

        return rulesSummary;
    }
}
