/*
 * Lists the start, stop and restart commands for an agent, each written to JSON as its integer key
 * and read back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum AgentAction {

	START(0),
	STOP(1),
	RESTART(2);

	private int key;

	AgentAction(int key) {
		this.key = key;
	}

	@JsonValue
	public int getId() {
		return this.key;
	}

	@JsonCreator
	public static Optional<AgentAction> fromValue(int key) {
		AgentAction agentAction = null;
		for (AgentAction ac : values()) {
			if (ac.getId() == key) {
				agentAction = ac;
				break;
			}
		}
		return Optional.fromNullable(agentAction);
	}

	public int getKey() {
		return key;
	}

}
