/*
 * Calls the user client methods against the local endpoint that RestEndpointTest provides. One
 * reply per expected request is queued in replies, and each request is read back from requests as
 * text that starts with verb and path. The first test follows how a domain name holding a
 * backslash and a space, and an address holding + and @, are written into a query and a path. The
 * second follows the lookup-then-delete order of unsubscribing.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.CoreRestClientWrapper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestEndpointTest;

import org.junit.jupiter.api.Test;

/**
 * The user and subscription calls against an HTTP endpoint on this machine: how a domain user is
 * addressed (its name and e-mail address reaching the server as they are), and how unsubscribing
 * finds the subscription it removes.
 */
class UsersServiceRestTest extends RestEndpointTest {

    @Test
    void aDomainUserIsRemovedWithABarAndRenamedWithASlash() throws Exception {
        RemoteUser user = new RemoteUser();
        user.setId(7);
        user.setName("CORP\\jane doe");
        user.setEmailAddress("jane+ops@corp.example");
        user.setIsActive(true);
        replies.add("{\"Id\":7}");

        new CoreRestClientWrapper().updateUser(user);
        new CoreRestClientWrapper().removeUser(user);

        // In the query the backslash becomes a slash, encoded %2F, the space becomes +, and + and
        // @ in the address become %2B and %40, so the server decodes them back to what was set.
        assertTrue(requests.get(0).startsWith("PUT /Users/7?isactive=true&email=jane%2Bops%40corp.example&newname=CORP%2Fjane+doe "),
                requests.get(0));
        // In the path the backslash becomes a bar, encoded %7C, and the space is %20, since +
        // would not read as a space in a path.
        assertTrue(requests.get(1).startsWith("DELETE /Users/CORP%7Cjane%20doe"), requests.get(1));
    }

    @Test
    void unsubscribingLooksUpTheSubscriptionAndDeletesItsIdIfThereIsOne() throws Exception {
        // Replies are taken in order: the critical lookup finds id 31, its delete gets an empty
        // reply, the lookup for alert 5 finds id 32, its delete is answered empty too, and the
        // lookup for alert 6 finds nothing.
        replies.add("{\"page\":[{\"id\":31,\"userId\":7,\"severity\":3}],\"totalCount\":1}");
        replies.add("");
        replies.add("{\"page\":[{\"id\":32,\"userId\":7,\"alertRuleId\":5}],\"totalCount\":1}");

        replies.add("");
        replies.add("{\"page\":[],\"totalCount\":0}");

        new UsersServiceRest().unsubscribeToCritical(7);
        new UsersServiceRest().unsubscribeToAlert(7, 5);
        new UsersServiceRest().unsubscribeToAlert(7, 6);

        assertTrue(requests.get(0).startsWith("POST /users/subscriptions?sort=id&offset=0&limit=10 "), requests.get(0));
        // The lookup body filters on the user and the severity; only these field names are
        // checked, not the layout of the body.
        assertTrue(requests.get(0).contains("\"Severity\"") && requests.get(0).contains("\"UserId\""), requests.get(0));
        assertTrue(requests.get(1).startsWith("DELETE /users/7/subscriptions/31"), requests.get(1));
        // The lookup for one alert asks for a page of one, while the critical lookup asks for ten.
        assertTrue(requests.get(2).startsWith("POST /users/subscriptions?sort=id&offset=0&limit=1 "), requests.get(2));
        assertTrue(requests.get(2).contains("\"AlertRuleId\""), requests.get(2));
        assertTrue(requests.get(3).startsWith("DELETE /users/7/subscriptions/32"), requests.get(3));
        // Five requests means three lookups and two deletes: the empty lookup for alert 6 was
        // followed by no delete.
        assertEquals(5, requests.size(), requests.toString());
    }
}
