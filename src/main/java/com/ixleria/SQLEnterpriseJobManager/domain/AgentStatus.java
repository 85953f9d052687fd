/*
 * Enumerates agent states, each pairing a numeric code with a label key and an image name; Jackson
 * writes the code through getId and reads it back through fromValue, so codes must stay distinct
 * across constants.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum AgentStatus
{	

    RUNNING(0, "Sjm.Labels.agent-status-running", "instance-up"),
    STOPPED(1, "Sjm.Labels.agent-status-stopped", "instance-down"),
    /**
     * STOPPED and STOPPING share the instance-down image, so the image alone cannot tell them
     * apart.
     */
    STOPPING(2, "Sjm.Labels.agent-status-stopping", "instance-down"),
    STARTING(3, "Sjm.Labels.agent-status-starting", "instance-slow"),
    UNKNOWN( 4, "Sjm.Labels.agent-status-unknown", "unknown");

    private int value;

    private String i18nKey;
    private String imageSrc;

    private AgentStatus(int value, String i18nKey, String imageSrc)
    {
        this.value = value;
        this.i18nKey = i18nKey;
        this.imageSrc = imageSrc;
    }

    @JsonValue
    public int getId()
    {
        return value;
    }

    /**
     * Scans constants in declaration order and returns the first whose code matches; an unmatched
     * code such as 7 yields an absent Optional rather than an exception.
     */
    @JsonCreator
    public static Optional<AgentStatus> fromValue(int agentStatusId)
    {
        AgentStatus agentStatus = null;
        for (AgentStatus c : AgentStatus.values())
        {
            if (c.getId() == agentStatusId)
            {
                agentStatus = c;
                break;
            }
        }
        return Optional.fromNullable(agentStatus);
    }

    public int getValue()
    {
        return value;
    }

    public String getI18nKey()
    {
        return i18nKey;
    }

    public String getImageSrc()
    {
        return imageSrc;
    }
}
