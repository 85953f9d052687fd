/*
 * Holds the account type, login and password for an instance connection. The nested enum gives
 * each account type a numeric key used in the JSON and an i18n key for its label. Jackson writes
 * the type as its key through getKey and reads it back through fromValue. The password goes
 * through the project's encrypting serializer and deserializer.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.deserializers.SjmEncryptedStringDeserializer;
import com.ixleria.SQLEnterpriseJobManager.serializers.SjmEncryptedStringSerializer;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Account used to connect to a SQL Server instance. A new object uses the service account with an
 * empty login and password, since the credential editors read the account type without a null
 * check. The password travels encrypted.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstanceCredentials {

    /**
     * These defaults apply only through the no-args constructor; the all-args constructor takes
     * whatever it is given, nulls included.
     */
    private AccountType accountType = AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT;
    private String login = "";
    @JsonSerialize(using = SjmEncryptedStringSerializer.class)
    @JsonDeserialize(using = SjmEncryptedStringDeserializer.class)
    private String password = "";

    /**
     * The service account needs no login or password; the other two take them. JSON holds the key.
     */
    public enum AccountType {
        /**
         * Keys 0 to 2 follow declaration order, which is also the order getAccountTypes returns.
         */
        SQL_JOB_MANAGER_SERVICE_ACCOUNT(0, "Sjm.instances-credentials-sql-job-manager-service-account"),
        WINDOWS_USER_ACCOUNT(1, "Sjm.instances-credentials-windows-user-account"),
        SQL_SERVER_USER_ACCOUNT(2, "Sjm.instances-credentials-sql-server-user-account");

        private final int key;
        private final String i18nKey;

        AccountType(int key, String i18nKey) {
            this.key = key;
            this.i18nKey = i18nKey;
        }

        /**
         * The account types in the order the account type combobox offers them.
         */
        public static List<AccountType> getAccountTypes() {
            // Arrays.asList wraps a fresh copy from values() in a fixed-size list; adding to it
            // throws, and setting an element leaves the enum untouched.
            return Arrays.asList(values());
        }

        @JsonCreator
        public static AccountType fromValue(int key) {
            // Linear scan over the three constants; for example key 1 gives WINDOWS_USER_ACCOUNT.
            for (AccountType accountType : values()) {
                if (accountType.getKey() == key) {
                    return accountType;
                }
            }
            // An unknown key such as 5 gives null instead of an exception, so the field reads back
            // as null.
            return null;
        }

        /**
         * Writes the type as its bare number, e.g. 2 for SQL_SERVER_USER_ACCOUNT.
         */
        @JsonValue
        public int getKey() {
            return key;
        }

        public String getI18nKey() {
            return i18nKey;
        }
    }
}
