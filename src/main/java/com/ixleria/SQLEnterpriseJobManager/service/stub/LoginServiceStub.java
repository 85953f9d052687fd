/*
 * Stands in for authentication by matching fixed credentials locally and building a UserInfo that
 * carries a User and a UserRole.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.UserInfo;
import com.ixleria.SQLEnterpriseJobManager.domain.UserRole;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.LoginService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.core.user.User;

/** Implements interface {@link LoginService} in 'stub' manner. */
public class LoginServiceStub implements LoginService {
    @Override
    public UserInfo login(String userName, String password) throws ServiceException {
        // userName must not be null, because equalsIgnoreCase on it would throw
        // NullPointerException. The name matches case-insensitively and the password
        // case-sensitively: "test\admin"/"admin" gives ADMIN, but "TEST\admin"/"Admin" gives null.
        UserInfo resUser = new UserInfo();

        User user = new User();
        user.setUsername(userName);
        resUser.setUser(user);

        // fixed test accounts, one per role
        if (userName.equalsIgnoreCase("TEST\\admin") && password.equals("admin")) {
            resUser.setRole(UserRole.ADMIN);
            return resUser;
        } else if (userName.equalsIgnoreCase("TEST\\standard") && password.equals("standard")) {
            resUser.setRole(UserRole.USER);
            return resUser;
        } else if (userName.equalsIgnoreCase("TEST\\guest") && password.equals("guest")) {
            resUser.setRole(UserRole.READONLY);
            return resUser;
        }

        // No fixed account matched; the User built above is dropped and callers must treat null as
        // a failed login.
        return null;
    }

    /**
     * Skips any password check: every non-null name gets role USER, so "TEST\admin" gets USER
     * here, not ADMIN.
     */
    @Override
    public UserInfo login(String userName) throws ServiceException {
        if (userName == null) {
            return null;
        }

        UserInfo resUser = new UserInfo();

        User user = new User();
        user.setUsername(userName);
        resUser.setUser(user);

        resUser.setRole(UserRole.USER);

        return resUser;
    }

    @Override
    public String getVersion() throws RestException {
        // No version is reported; the result is always null.
        return null;
    }
}
