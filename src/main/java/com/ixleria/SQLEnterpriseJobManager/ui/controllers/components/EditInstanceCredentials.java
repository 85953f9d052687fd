/*
 * Provides a ZK widget for editing the credentials used to register instances: an account type
 * combobox, login and password textboxes grouped in credentialsHlayout, and a test button.
 * initializeComponent must run after construction; it stores the target InstanceCredentials, binds
 * the account type model, shows or hides the credential fields for the current type and sizes the
 * component. The change handlers write each edit straight into that same InstanceCredentials
 * object, and getInstanceCredentials copies the widget values into it once more before returning
 * it. The test button validates the fields and, only when they pass, opens the registration status
 * dialog for the stored instance names.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components;

import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials.AccountType;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.RegistrationInstanceStatusDialogComposer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.log4j.Logger;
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

public class EditInstanceCredentials extends HtmlMacroComponent
{
	protected static final Logger log = Logger
			.getLogger(EditInstanceCredentials.class);

	private static final String ZUL_URL = "components/edit-instance-credentials.zul";

	private static final long serialVersionUID = 1L;

	private static final String ALL_CREDENTIALS_OPEN = "750px";

	private static final String ALL_CREDENTIAL_CLOSED = "625px";
	
	private static final String ONE_CREDENTIAL_OPEN = "680px";

	@Wire 
	private Vlayout macroContainerVLayoutIc;

	@Wire
	protected Combobox accountTypeCombobox;

	@Wire
	protected Hlayout credentialsHlayout;

	@Wire
	protected Label loginLabel;

	@Wire
	protected Textbox loginUsernameTextBox;

	@Wire
	protected Textbox passwordTextBox;	

	@Wire
	@Getter
	protected Button testCredentialsButton;

	/**
	 * The account type at initialization; updateCredentialsComponents compares each newly chosen
	 * type with it to decide whether to restore the stored login and password or to blank them.
	 */
	protected AccountType currentAccountType;

	/**
	 * Set to true at the end of initializeComponent and again after each account type change.
	 */
	@Getter
	@Setter
	private boolean flagEditInstanceCredentials = false;

	/**
	 * Account types offered in the account type combobox
	 */
	public ListModelList<AccountType> accountTypeModel = new BindingListModelList<AccountType>(
			AccountType.getAccountTypes(), false);

	@Getter
	private AnnotateDataBinder annotateDataBinder;

	@Getter
	@Setter
	private List<String> instanceNames = new ArrayList<String>();

	private InstanceCredentials instanceCredentials; 

	public EditInstanceCredentials()
	{
		setMacroURI(ZUL_URL);
		compose();
	}

	public void initializeComponent(@NonNull List<String> instanceNames,
			@NonNull InstanceCredentials instanceCredentials,
			@NonNull AnnotateDataBinder annotateDataBinder)
	{

		this.annotateDataBinder = annotateDataBinder;
		this.instanceNames = instanceNames;		
		this.instanceCredentials = instanceCredentials;

		this.currentAccountType = instanceCredentials.getAccountType();

		this.annotateDataBinder.bindBean("accountTypeModel", accountTypeModel);

		// Must run before setWindowSize, because the height is chosen from the credentialsHlayout
		// visibility set here.
		updateCredentialsComponents(this.instanceCredentials.getAccountType());

		setWindowSize();
		this.accountTypeCombobox.setFocus(true);
		this.flagEditInstanceCredentials = true;
	}

	@Listen("onInitRenderLater = #accountTypeCombobox")
	public void onInitRenderLaterAccountTypeCombobox(final Event evt)
	{
		// Selection is deferred to this event so that the items built from accountTypeModel exist.
		// A type missing from the model gives index -1, so nothing is selected.
		this.accountTypeCombobox.setSelectedIndex(this.accountTypeModel
				.indexOf(this.instanceCredentials.getAccountType()));
	}

	@Listen("onChange = #accountTypeCombobox")
	public void onChangeAccountTypeCombobox(final Event evt)
	{
		// Assumes an item is selected; getSelectedItem() returning null would throw here. The
		// fields are refreshed before the type is stored, since updateCredentialsComponents
		// compares against currentAccountType and not against the stored type.
		updateCredentialsComponents(this.accountTypeCombobox.getSelectedItem()
				.getValue());

		setWindowSize();

		this.instanceCredentials.setAccountType(this.accountTypeCombobox
				.getSelectedItem().getValue());

		this.flagEditInstanceCredentials = true;
	}

	@Listen("onChange = #loginUsernameTextBox")
	public void onChangeLoginUsernameSTextBox(final Event evt)
	{
		// Stores an empty string when the textbox is not wired, so the login is never taken from a
		// missing component.
		this.instanceCredentials
				.setLogin(this.loginUsernameTextBox == null ? "" : this.loginUsernameTextBox.getValue());
	}

	@Listen("onChange = #passwordTextBox")
	public void onChangePasswordTextBox(final Event evt)
	{
		this.instanceCredentials
				.setPassword(this.passwordTextBox == null ? "" : this.passwordTextBox.getValue());
	}

	/**
	 * On click, test if credentials are valid to register the instance
	 * @param evt
	 */
	@Listen("onClick = #testCredentialsButton")
	public void onClickTestCredentialsButton(final Event evt)
	{
		// Errors surface as a WrongValuesException so ZK marks each offending field; the dialog is
		// launched only when validation passes.
		final List<WrongValueException> errors = new LinkedList<WrongValueException>();
		validateInstanceCredentials(errors);

		if (!errors.isEmpty())
		{
			throw new WrongValuesException(
					errors.toArray(new WrongValueException[errors.size()]));
		}

		RegistrationInstanceStatusDialogComposer
				.launch(this.instanceNames,this.instanceCredentials);
	}

	/**
	 * Throws WrongValuesException whenever exs is non-empty at the end, including entries the
	 * caller added before the call. The service account type needs no login or password; every
	 * other type needs both to be non-blank after trimming.
	 */
	public void validateInstanceCredentials(
			@NonNull final List<WrongValueException> exs)
	{
		if (!AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT
				.equals(this.accountTypeCombobox.getSelectedItem().getValue()))
		{
			if ((this.loginUsernameTextBox.getValue() == null)
					|| this.loginUsernameTextBox.getValue().trim().isEmpty())
			{
				String msg;
				// The Windows user type reports the empty field as a user name; the other types
				// report it as a login name, matching the label set in
				// updateCredentialsComponents.
				if (AccountType.WINDOWS_USER_ACCOUNT.equals(this.accountTypeCombobox.getSelectedItem().getValue()))
				{
					msg = ELFunctions.getMessage(
							"Labels.user-name-can-not-be-empty");
				}
				else
				{
					msg = ELFunctions.getMessage(
							"Labels.login-name-can-not-be-empty");
				}

				exs.add(new WrongValueException(this.loginUsernameTextBox, msg));
			}

			if ((this.passwordTextBox.getValue() == null)
					|| this.passwordTextBox.getValue().trim().isEmpty())
			{
				exs.add(new WrongValueException(this.passwordTextBox,
						ELFunctions
								.getMessage(
										"Labels.UI.password-can-not-be-empty")));
			}
		}

		if (!exs.isEmpty())
		{
			throw new WrongValuesException(
					exs.toArray(new WrongValueException[exs.size()]));
		}
	}

	/**
	 * Uses a height of 750px while the credential fields are visible and 625px when they are
	 * hidden.
	 */
	protected void setWindowSize()
	{
				if ((this.credentialsHlayout.isVisible()))
				{
					this.setHeight(ALL_CREDENTIALS_OPEN);
				}
				else if(!(this.credentialsHlayout.isVisible()))
				{
					this.setHeight(ALL_CREDENTIAL_CLOSED);
				}
				else
				{
					this.setHeight(ONE_CREDENTIAL_OPEN);
				}
	}

	/**
	 * Hides the login and password row for the service account type; otherwise it labels the first
	 * field as a login for SQL Server accounts and as a username for the other types.
	 */
	private void updateCredentialsComponents(
			@NonNull AccountType accountType)
	{
		switch (accountType)
		{
		case SQL_JOB_MANAGER_SERVICE_ACCOUNT:
			this.credentialsHlayout.setVisible(false);
			break;

		case SQL_SERVER_USER_ACCOUNT:
			this.loginLabel.setValue(ELFunctions.getLabel("Labels.UI.login"));
			this.credentialsHlayout.setVisible(true);
			break;

		default:
			this.loginLabel.setValue(ELFunctions.getLabel("Labels.UI.username"));
			this.credentialsHlayout.setVisible(true);
			break;
		}

		// Example: initialized with SQL_SERVER_USER_ACCOUNT, switching to WINDOWS_USER_ACCOUNT
		// blanks both boxes, and switching back restores the login and password currently held in
		// instanceCredentials. The service account type always blanks them.
		if ((this.currentAccountType == accountType) && (AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT != accountType))
		{
			this.loginUsernameTextBox.setValue(this.instanceCredentials.getLogin());
			this.passwordTextBox.setValue(this.instanceCredentials.getPassword());            
		}
		else{            
			this.loginUsernameTextBox.setValue("");
			this.passwordTextBox.setValue("");
		}
	}

	/**
	 * Mutates and returns the same object given to initializeComponent, so the caller's reference
	 * sees the edits too; an item must be selected in the account type combobox.
	 */
	public InstanceCredentials getInstanceCredentials()
	{
		this.instanceCredentials.setAccountType(this.accountTypeCombobox
				.getSelectedItem().getValue());

		this.instanceCredentials.setLogin(this.loginUsernameTextBox.getValue());
		this.instanceCredentials.setPassword(this.passwordTextBox.getValue());

		return this.instanceCredentials;
	}

	/**
	 * Disables all four inputs together, so the credentials cannot be tested while they are
	 * read-only.
	 */
	public void setReadonly(boolean readOnly)
	{
		this.accountTypeCombobox.setDisabled(readOnly);
		this.loginUsernameTextBox.setDisabled(readOnly);
		this.passwordTextBox.setDisabled(readOnly);
		this.testCredentialsButton.setDisabled(readOnly);
	}

	public String getWidth()
	{
		return this.macroContainerVLayoutIc.getWidth();
	}

	public void setWidth(@NonNull String width)
	{
		this.macroContainerVLayoutIc.setWidth(width);
	}
}
