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
 * Account used to gather WMI data from an instance's host. A new object uses the service account
 * with an empty login and password, since callers read the account type without a null check.
 * The password travels encrypted.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class WMICredentials {

    private AccountTypes accountTypes = AccountTypes.SQL_JOB_MANAGER_SERVICE_ACCOUNT;
    private String login = "";
    @JsonSerialize(using = SjmEncryptedStringSerializer.class)
    @JsonDeserialize(using = SjmEncryptedStringDeserializer.class)
    private String password = "";

    /**
     * Key 0, the service account, needs no login or password. JSON holds the key.
     */
    public enum AccountTypes {
        SQL_JOB_MANAGER_SERVICE_ACCOUNT(0, "Sjm.instances-credentials-sql-job-manager-service-account"),
        WINDOWS_USER_ACCOUNT(1, "Sjm.instances-credentials-windows-user-account");

        private final int key;
        private final String i18nKey;

        AccountTypes(int key, String i18nKey) {
            this.key = key;
            this.i18nKey = i18nKey;
        }

        /**
         * The account types in the order the account type combobox offers them.
         */
        public static List<AccountTypes> getAccountTypes() {
            return Arrays.asList(values());
        }

        @JsonCreator
        public static AccountTypes fromValue(int key) {
            for (AccountTypes accountTypes : values()) {
                if (accountTypes.getKey() == key) {
                    return accountTypes;
                }
            }
            return null;
        }

        @JsonValue
        public int getKey() {
            return key;
        }

        public String getI18nKey() {
            return i18nKey;
        }
    }
}
