/*
 * Enumerates the connection states of an instance, each with a numeric id, a message key and an
 * image name; only ONLINE uses instance-up, and all others use instance-error. Jackson writes a
 * status as its id through getId and reads it via fromValue. Instance.isEnabled treats ONLINE
 * alone as enabled.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum InstanceStatus {

    UNKNOWN(0, "Labels.Unknown", "instance-error"),
    ONLINE(1, "Sjm.Labels.instance-status-online", "instance-up"),
    CONNECTION_FAILURE(2, "Sjm.Labels.instance-status-connection-failure", "instance-error"),
    VERSION_NOT_SUPPORTED(3, "Sjm.Labels.instance-status-version-not-supported", "instance-error"),
    AUTHENTICATION_FAILURE(4, "Sjm.Labels.instance-status-authentication-failure", "instance-error"),
    GENERAL_ERROR(5, "Sjm.Labels.instance-status-general-error", "instance-error");

    private int value;

    private String i18nKey;

    private String imageSrc;

    InstanceStatus(int value, String i18nKey, String imageSrc) {
        this.value = value;
        this.i18nKey = i18nKey;
        this.imageSrc = imageSrc;
    }

    @JsonValue
    public int getId() {
        return this.value;
    }

    /**
     * Creates {@link Optional<InstanceStatus>} object from its numeric id.
     *
     * @param instanceStatusId original value
     * @return result {@link Optional<InstanceStatus>} object
     */
    @JsonCreator
    public static Optional<InstanceStatus> fromValue(int instanceStatusId) {
        // An id outside 0 to 5 matches no constant and yields an absent Optional; for example, 3
        // returns VERSION_NOT_SUPPORTED and 9 returns absent.
        InstanceStatus instanceStatus = null;
        for (InstanceStatus c : InstanceStatus.values()) {
            if (c.getId() == instanceStatusId) {
                instanceStatus = c;
                break;
            }
        }

        return Optional.fromNullable(instanceStatus);
    }

    /**
     * Returns the same number as getId.
     */
    public int getValue() {
        return value;
    }

    public String getI18nKey() {
        return i18nKey;
    }

    public String getImageSrc() {
        return imageSrc;
    }
}
