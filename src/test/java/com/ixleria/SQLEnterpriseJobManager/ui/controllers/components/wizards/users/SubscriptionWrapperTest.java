/*
 * Builds a SubscriptionWrapper for user 7, whose constructor fetches the user's subscriptions from
 * the local endpoint of RestEndpointTest. The canned page holds two rule subscriptions and a
 * third, id 2, that has a severity but no rule.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestEndpointTest;

import org.junit.jupiter.api.Test;

/**
 * A user's subscriptions as the manage-subscriptions list counts them: the first one without an
 * alert rule is the subscription to all critical rules, which counts every critical rule.
 */
class SubscriptionWrapperTest extends RestEndpointTest {

    @Test
    void criticalSubscriptionCountsEveryCriticalRule() throws Exception {
        String reply = "{\"page\":[{\"id\":1,\"userId\":7,\"alertRuleId\":4},{\"id\":2,\"userId\":7,\"severity\":3},"
                + "{\"id\":3,\"userId\":7,\"alertRuleId\":9}],\"totalCount\":3}";
        body = reply;
        RemoteUser user = new RemoteUser();
        user.setId(7);
        RemoteApplicationUser applicationUser = new RemoteApplicationUser();
        applicationUser.setUser(user);

        SubscriptionWrapper wrapper = new SubscriptionWrapper(applicationUser);
        assertEquals(2, wrapper.getCriticalSubscription().getId());
        assertEquals(2, wrapper.getTotalSubscriptionCount());
        wrapper.updateAllCriticalRules(5);
        // Before updateAllCriticalRules the critical subscription adds nothing, so the two rule
        // subscriptions give 2. With 5 critical rules the total becomes 2 + 5.
        assertEquals(7, wrapper.getTotalSubscriptionCount());
    }
}
