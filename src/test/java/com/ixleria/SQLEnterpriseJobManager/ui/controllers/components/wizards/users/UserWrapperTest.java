/*
 * Builds a UserWrapper around an empty user and reads how a timeout in seconds is shown as hours
 * and minutes.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;

import org.junit.jupiter.api.Test;

/** The session timeout a user's row shows: stored in seconds, -1 for none, -2 for the default. */
class UserWrapperTest {

    private static String shown(int timeOut) {
        RemoteApplicationUser user = new RemoteApplicationUser();
        user.setUser(new RemoteUser());
        return new UserWrapper(user, timeOut, null).getUserTimeOut();
    }

    @Test
    void timeoutShowsAsHoursAndMinutes() {
        assertEquals("N/A", shown(-1));
        // -2 shows a default of 30 minutes. 5400 s is 1 h 30 min and 36300 s is 10 h 5 min, each
        // shown as two-digit HH:MM.
        assertEquals("00:30", shown(-2));
        assertEquals("01:30", shown(5400));
        assertEquals("10:05", shown(36300));
    }
}
