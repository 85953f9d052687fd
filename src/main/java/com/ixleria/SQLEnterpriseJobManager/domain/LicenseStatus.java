/*
 * License states with numeric ids 0 to 3 and label keys; Jackson writes a state as its id.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum LicenseStatus {

	OK(0, "Sjm.Labels.license.status.ok"),
	EXPIRED(1,"Sjm.Labels.license.status.expired"),
	COUNT_EXCEEDED(2,"Sjm.Labels.license.status.exceeded.count"),
	NO_VALID_KEYS(3,"Sjm.Labels.license.status.invalid.key");

	private int value;
	private String i18nKey;
	
	LicenseStatus ( int value, String i18nKey ) {
		this.value = value;
		this.i18nKey = i18nKey;
	}
	
	@JsonValue
	public int getId() {
		return value;
	}
	
    /**
     * Unlike the other status enums, an unknown id does not throw: the scan stops at the first
     * match and otherwise returns an absent Guava Optional, so 2 gives COUNT_EXCEEDED and 7 gives
     * absent.
     */
    @JsonCreator
    public static Optional<LicenseStatus> fromValue ( int agentStatusId ) {
        LicenseStatus licenseStatus = null;
		for ( LicenseStatus c : values()) {
			if ( c.getId() == agentStatusId) {
                licenseStatus = c;
                break;
			}
		}
        return Optional.fromNullable(licenseStatus);
	}


    public int getValue() {
		return value;
	}
    
    public String getI18nKey() {
		return i18nKey;
	}
}
