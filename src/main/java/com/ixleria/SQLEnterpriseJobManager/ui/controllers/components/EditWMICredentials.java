package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components;

import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials.AccountTypes;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.RegistrationInstanceWMIStatusDialogComposer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.mesg.Messages;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.mesg.MZul;

/**
 * Macro component for editing the WMI account type, login and password of the listed instances. It
 * keeps the WMICredentials passed in and changes that same object through its setters.
 */
public class EditWMICredentials extends HtmlMacroComponent {
	protected static final Logger log = Logger
			.getLogger(EditWMICredentials.class);

	private static final String ZUL_URL = "components/edit-wmi-credentials.zul";
	/** Serial version UID */
	private static final long serialVersionUID = 1L;
	
	/** The size of the window containing instance credentials and server credentials */
	private static final String ALL_CREDENTIALS_OPEN = "750px";
	/** The size of the window containing only server credentialss */
	private static final String ALL_CREDENTIAL_CLOSED = "625px";
	/** The size of the window containing only instance credentialss */
	private static final String ONE_CREDENTIAL_OPEN = "680px";
	
	/** The current account type before modification */
	protected WMICredentials.AccountTypes currentAccountTypes;
	/** The annotationDataBinder of the window owning this component */
	private AnnotateDataBinder annotateDataBinder;

	/** The instance names for which we modify the credentials */
	private List<String> instanceNames = new ArrayList<>();
	/** The WMI credentials to edit*/
	private WMICredentials wMICredentials;
	
	/** Root component of the component */
	@Wire
	private Vlayout macroContainerVLayoutIc;
	/** The combobox allowing us to select an account type */
	@Wire
	protected Combobox accountTypesCombobox;
	/** The component containing fields for entering login name and password */
	@Wire
	protected Hlayout wMICredentialsHlayout;
	/** The label telling us if password are for a windows account or SQL server account*/
	@Wire
	protected Label loginLabel;
	/** The field containing the login name */
	@Wire
	protected Textbox loginUsernameTextBox;
	/** The field containing the password */
	@Wire
	protected Textbox passwordTextBox;
	/** Button to test WMI credentials */
	@Wire
	protected Button testWMICredentialsButton;
	/** Flag indicating that the current credentials will be updated when changes are committed */
	private boolean flagEditInstanceCredentials = false;
	/** model of account type combobox */
	public ListModelList<WMICredentials.AccountTypes> accountTypesModel = new BindingListModelList<WMICredentials.AccountTypes>(
			WMICredentials.AccountTypes.getAccountTypes(), false);

	public EditWMICredentials() {
		setMacroURI(ZUL_URL);
		// compose runs after setMacroURI so the wired fields exist before initializeComponent uses
		// them.
		compose();
	}

	public void initializeComponent(@NonNull List<String> instanceNames,
			@NonNull WMICredentials wMICredentials,
			@NonNull AnnotateDataBinder annotateDataBinder) {
		this.annotateDataBinder = annotateDataBinder;
		this.instanceNames = instanceNames;
		this.wMICredentials = wMICredentials;
		// Kept so updateCredentialsComponents refills the stored login and password only when the
		// user selects the original account type again.
		this.currentAccountTypes = wMICredentials.getAccountTypes();
		
		this.annotateDataBinder.bindBean("accountTypesModel", accountTypesModel);
		// Must run before setWindowSize, which reads the layout visibility set here.
		updateCredentialsComponents(this.wMICredentials.getAccountTypes());
		setWindowSize();
		accountTypesCombobox.setFocus(true);
		// Set last, so the flag is true after initialization even if the user changes nothing.
		flagEditInstanceCredentials = true;
	}

	@Listen("onInitRenderLater = #accountTypesCombobox")
	public void onInitRenderLaterAccountTypesCombobox(Event evt) {
		// The selection is set here because the combobox items exist only once they are rendered.
		// If the type is not in the model, indexOf gives -1, which leaves nothing selected.
		accountTypesCombobox.setSelectedIndex(accountTypesModel
				.indexOf(wMICredentials.getAccountTypes()));
	}

	@Listen("onChange = #accountTypesCombobox")
	public void onChangeAccountTypesCombobox(Event evt) {
		// Leaving the original type blanks both fields. Going back to it refills them from
		// wMICredentials.
		updateCredentialsComponents((AccountTypes) accountTypesCombobox
				.getSelectedItem().getValue());
		setWindowSize();
		wMICredentials
				.setAccountTypes((AccountTypes) accountTypesCombobox
						.getSelectedItem().getValue());
		flagEditInstanceCredentials = true;
	}

	@Listen("onChange = #loginUsernameTextBox")
	public void onChangeLoginUsernameSTextBox(Event evt) {
		// A missing textbox stores an empty login instead of failing.
		wMICredentials.setLogin(loginUsernameTextBox == null ? ""
				: loginUsernameTextBox.getValue());
	}

	@Listen("onChange = #passwordTextBox")
	public void onChangePasswordTextBox(Event evt) {
		wMICredentials.setPassword(passwordTextBox == null ? ""
				: passwordTextBox.getValue());
	}

	@Listen("onClick = #testWMICredentialsButton")
	public void onClickTestWMICredentialsButton(Event evt){
		List<WrongValueException> errors = new LinkedList<>();
		validateWMICredentials(errors);
		if (!errors.isEmpty()) {
			throw new WrongValuesException(errors.toArray(new WrongValueException[errors.size()]));
		}
		// Reached only when validation has added no errors.
		RegistrationInstanceWMIStatusDialogComposer.launch(instanceNames, wMICredentials);
		
	}
	
	/**
	 * Login and password are required unless the service account is selected, and whitespace-only
	 * values count as empty. A combobox selection is required. Instead of returning, this throws
	 * one WrongValuesException with every entry in exs, including entries the caller already
	 * added.
	 */
	public void validateWMICredentials(@NonNull List<WrongValueException> exs) {
		if (accountTypesCombobox.getSelectedItem() == null) {
			exs.add(new WrongValueException(accountTypesCombobox, Messages.get(MZul.EMPTY_NOT_ALLOWED)));
		} else if (! AccountTypes.SQL_JOB_MANAGER_SERVICE_ACCOUNT.equals(accountTypesCombobox.getSelectedItem().getValue()) ) {
			if ( ( loginUsernameTextBox.getValue() == null ) || ( loginUsernameTextBox.getValue().trim().isEmpty() ) ) {
				String msg;
				// Windows user accounts get a user-name message. Other types get a login-name
				// message.
				if ( AccountTypes.WINDOWS_USER_ACCOUNT.equals(accountTypesCombobox.getSelectedItem().getValue())) {
					msg = ELFunctions.getMessage("Labels.user-name-can-not-be-empty");
				} else {
					msg = ELFunctions.getMessage("Labels.login-name-can-not-be-empty");
				}
				exs.add(new WrongValueException( loginUsernameTextBox, msg ));
			}
			if ( ( passwordTextBox.getValue() == null ) || (passwordTextBox.getValue().trim().isEmpty())) {
				exs.add(new WrongValueException(passwordTextBox, ELFunctions.getMessage("Labels.UI.password-can-not-be-empty")));
			}
		}
		if ( ! exs.isEmpty()) {
			throw new WrongValuesException(exs.toArray(new WrongValueException[exs.size()]));
		}
		
	}
	
	protected void setWindowSize() {
		// Height depends only on whether the credential fields are shown: 750px when visible,
		// 625px when hidden.
		if (wMICredentialsHlayout.isVisible()) {
			this.setHeight(ALL_CREDENTIALS_OPEN);
		} else if (!wMICredentialsHlayout.isVisible()) {
			this.setHeight(ALL_CREDENTIAL_CLOSED);
		} else {
			this.setHeight(ONE_CREDENTIAL_OPEN);
		}
	}

	/**
	 * Update credential edition fields based on the provided account type.
	 * @param accountTypes The account type.
	 */
	private void updateCredentialsComponents(@NonNull AccountTypes accountTypes) {
		switch (accountTypes) {
		case SQL_JOB_MANAGER_SERVICE_ACCOUNT:
			wMICredentialsHlayout.setVisible(false);
			break;
		default:
			loginLabel.setValue(ELFunctions.getLabel(("Labels.UI.username")));
			wMICredentialsHlayout.setVisible(true);
		}
		/* if we had previously an account using the same account type we restore fields value otherwise they are reset */
		if ((currentAccountTypes == accountTypes) && (AccountTypes.SQL_JOB_MANAGER_SERVICE_ACCOUNT != accountTypes)) {
			loginUsernameTextBox.setValue(wMICredentials.getLogin());
			passwordTextBox.setValue(wMICredentials.getPassword());
		} else {
			loginUsernameTextBox.setValue("");
			passwordTextBox.setValue("");
		}
	}
	
	public WMICredentials getWMICredentials() {
		// Read straight from the widgets, so the result matches the screen even if no onChange
		// event arrived.
		wMICredentials.setAccountTypes((AccountTypes) accountTypesCombobox
				.getSelectedItem().getValue());
		wMICredentials.setLogin(loginUsernameTextBox.getValue());
		wMICredentials.setPassword(passwordTextBox.getValue());
		return wMICredentials;
	}

	/**
	 * Set component readonly state based on the given parameter.
	 * @param readOnly
	 */
	public void setReadonly(boolean readOnly) {
		accountTypesCombobox.setDisabled(readOnly);
		loginUsernameTextBox.setDisabled(readOnly);
		passwordTextBox.setDisabled(readOnly);
		testWMICredentialsButton.setDisabled(readOnly);
	}


	/**
	 * Returns the width of this component.
	 * @return the width of this component.
	 */
	public String getWidth() {
		return macroContainerVLayoutIc.getWidth();
	}

	/**
	 * Sets the width of this component.
	 * @param width The width of this component.
	 */
	@Override
	public void setWidth(@NonNull String width) {
		// Width lives on the root layout, not on the macro itself.
		macroContainerVLayoutIc.setWidth(width);
	}
	
	public boolean isFlagEditInstanceCredentials() {
		return flagEditInstanceCredentials;
	}

	public void setFlagEditInstanceCredentials(boolean flagEditInstanceCredentials) {
		this.flagEditInstanceCredentials = flagEditInstanceCredentials;
	}

	public AnnotateDataBinder getAnnotateDataBinder() {
		return annotateDataBinder;
	}

	
	public List<String> getInstanceNames() {
		return instanceNames;
	}

	public void setInstanceNames(List<String> instanceNames) {
		this.instanceNames = instanceNames;
	}

	public Button getTestWMICredentialsButton() {
		return testWMICredentialsButton;
	}
}
