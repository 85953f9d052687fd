package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Shows the current state of the product with 3 different sections (Left, Center and Right) containing a title, a value and a state.
 */
public class SummaryStatusArea extends HtmlMacroComponent {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Base Sclass for each area.
	 */
	private static final String LEFT_STATUS_ELEMENT_SCLASS_BASE = "left-status-element";
	/**
	 * Each section's sclass is looked up by position: left, center or right.
	 */
	private static final String CENTER_STATUS_ELEMENT_SCLASS_BASE = "center-status-element";
	private static final String RIGHT_STATUS_ELEMENT_SCLASS_BASE = "right-status-element";
	
	/**
	 * Default Sclass for each area.
	 */
	private static final String LEFT_STATUS_ELEMENT_SCLASS_DEFAULT = LEFT_STATUS_ELEMENT_SCLASS_BASE;
	/**
	 * Each default equals its base, so with these constants every state yields the same sclass.
	 */
	private static final String CENTER_STATUS_ELEMENT_SCLASS_DEFAULT = CENTER_STATUS_ELEMENT_SCLASS_BASE;
	private static final String RIGHT_STATUS_ELEMENT_SCLASS_DEFAULT = RIGHT_STATUS_ELEMENT_SCLASS_BASE;
	
	/**
	 * Possible states for each area.
	 */
	public enum State {
		Neutral,
		OK,
		Critical,
		Warning,
		Down
	}
	
	@Wire
	private Div statusAreaHeaderDiv;
	
	@Wire
	private Div leftStatusElementDiv;
	
	@Wire
	private Label leftTitleLabel;
		
	/**
	 * Getters and setters read the wired labels directly. They work only after compose(), which
	 * the constructor runs.
	 */
	public String getLeftTitle() {
		return leftTitleLabel.getValue();
	}

	public void setLeftTitle(String leftTitleLabel) {
		this.leftTitleLabel.setValue(leftTitleLabel);
	}
	
	@Wire
	private Label leftValueLabel;

	public String getLeftValue() {
		return leftValueLabel.getValue();
	}

	public void setLeftValue(String leftValueLabel) {
		this.leftValueLabel.setValue(leftValueLabel);
	}
	
	/**
	 * Each section starts Neutral. Its setter restyles the section immediately.
	 */
	private State leftState = State.Neutral;

	/**
	 * Returns the Left Section state.
	 * @return the leftState
	 */
	public State getLeftState() {
		return leftState;
	}

	/**
	 * Sets the Left Section state.
	 * @param leftState the leftState to set
	 */
	public void setLeftState(State leftState) {
		this.leftState = leftState;
		updateLeftStatusElement();
	}
	
	@Wire
	private Div centerStatusElementDiv;
	
	@Wire
	private Label centerTitleLabel;
		
	public String getCenterTitle() {
		return centerTitleLabel.getValue();
	}

	public void setCenterTitle(String centerTitleLabel) {
		this.centerTitleLabel.setValue(centerTitleLabel);
	}
	
	@Wire
	private Label centerValueLabel;
		
	public String getCenterValue() {
		return centerValueLabel.getValue();
	}

	public void setCenterValue(String centerValueLabel) {
		this.centerValueLabel.setValue(centerValueLabel);
	}
	
	private State centerState = State.Neutral;

	/**
	 * Returns the Center Section state.
	 * @return the centerState
	 */
	public State getCenterState() {
		return centerState;
	}

	/**
	 * Sets the Center Section state.
	 * @param centerState the centerState to set
	 */
	public void setCenterState(State centerState) {
		this.centerState = centerState;
		updateCenterStatusElement();
	}
	
	@Wire
	private Div rightStatusElementDiv;
	
	@Wire
	private Label rightTitleLabel;
		
	public String getRightTitle() {
		return rightTitleLabel.getValue();
	}

	public void setRightTitle(String rightTitleLabel) {
		this.rightTitleLabel.setValue(rightTitleLabel);
	}
	
	@Wire
	private Label rightValueLabel;
		
	public String getRightValue() {
		return rightValueLabel.getValue();
	}

	public void setRightValue(String rightValueLabel) {
		this.rightValueLabel.setValue(rightValueLabel);
	}
	
	private State rightState = State.Neutral;
	
	/**
	 * Returns the Right Section state.
	 * @return the rightState
	 */
	public State getRightState() {
		return rightState;
	}
	
	/**
	 * Sets the Right Section state.
	 * @param rightState the rightState to set
	 */
	public void setRightState(State rightState) {
		this.rightState = rightState;
		updateRightStatusElement();
	}
	
	/**
	 * Initializes the component.
	 */
	public SummaryStatusArea() {
		// The macro URI must be set before compose(), which creates and wires the child
		// components. The update calls come after because they dereference the wired divs.
		setMacroURI("dashboard/summary-status-area.zul");
		compose();
		
		updateLeftStatusElement();
		updateRightStatusElement();
		updateCenterStatusElement();
	}
	
	/**
	 * Updates the Left Section with the new state.
	 */
	private void updateLeftStatusElement() {
		// Only the left section passes true, so only it touches the header div.
		updateStatusElements(leftState, leftStatusElementDiv, LEFT_STATUS_ELEMENT_SCLASS_DEFAULT, LEFT_STATUS_ELEMENT_SCLASS_BASE, true);
	}
	
	/**
	 * Updates the Center Section with the new state.
	 */
	private void updateCenterStatusElement() {
		updateStatusElements(centerState, centerStatusElementDiv, CENTER_STATUS_ELEMENT_SCLASS_DEFAULT, CENTER_STATUS_ELEMENT_SCLASS_BASE, false);
	}
	
	/**
	 * Updates the Right Section with the new state.
	 */
	private void updateRightStatusElement() {
		updateStatusElements(rightState, rightStatusElementDiv, RIGHT_STATUS_ELEMENT_SCLASS_DEFAULT, RIGHT_STATUS_ELEMENT_SCLASS_BASE, false);
	}
	
	private void updateStatusCount(Label label, int count) {
		// The count is rendered as plain decimal text, for example 3 becomes "3".
		label.setValue(count +"");
	}
	
	/**
	 * Applies the Sclass matching the new state of a section.
	 * @param state
	 * @param statusElementDiv
	 * @param defaultSclass
	 * @param baseSclass
	 */
	private void updateStatusElements(State state, Div statusElementDiv, String defaultSclass, String baseSclass, boolean updateHeader) {
		String statusElementSclass;
		String headerSclass;
		
		// A null state throws NullPointerException here, because a switch on an enum cannot handle
		// null.
		switch (state) {
			case OK:
				statusElementSclass = baseSclass;;
				headerSclass = null;
				break;
			case Critical:
				statusElementSclass = baseSclass;;
				headerSclass = null;
				break;
			case Warning:
				statusElementSclass = baseSclass;;
				headerSclass = null;
				break;
			case Down:
				statusElementSclass = baseSclass;;
				headerSclass = null;
				break;
			case Neutral:
			default:
				statusElementSclass = defaultSclass;
				headerSclass = updateHeader ? null : null;
				break;
		}
		
		statusElementDiv.setSclass(statusElementSclass);
		// The header sclass is applied only when updateHeader is true.
		if (updateHeader) {
			statusAreaHeaderDiv.setSclass(headerSclass);
		}
	}

    /**
     * @param up the up to set
     */
    public void setUpCount(Integer up) {
        // These setters take Integer and unbox it, so a null count throws NullPointerException.
        this.updateStatusCount(leftValueLabel, up);
    }

    /**
     * @param down the down to set
     */
    public void setDownCount(Integer down) {
       this.updateStatusCount(centerValueLabel, down);
    }

    /**
     * @param jobs the jobs to set
     */
    public void setCriticalCount(Integer jobs) {
        this.updateStatusCount(rightValueLabel, jobs);
    }
	

}
