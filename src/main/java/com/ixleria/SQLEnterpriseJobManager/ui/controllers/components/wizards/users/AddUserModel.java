/*
 * Backs the ZK MVVM tab of the add/edit user wizard. On construction it loads the available roles
 * and picks the "readonly" role as the default. When editing, setModel fills the form fields from
 * an existing user, and getUser turns the fields back into a RemoteUser. validate checks the form,
 * collects WrongValueExceptions in the inherited errors list, and always reports them to the
 * container through an onValidationComplete event. The binder supplies the composer through init
 * before afterCompose asks it to select this tab.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.sql.Time;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Timebox;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class AddUserModel extends IxleriaAbstractTabViewModel {

  private static final String ROLE_READONLY = "readonly";
  private static final Logger log = Logger.getLogger(AddUserModel.class);
  private static final String USER_TYPE_U = "U";

  public static final String MODEL_ID = "ADD USER";

  private RemoteUser user;
  private UserWrapper userWrapper;
  private List<ApplicationRole> roles;
  private String name;
  private ApplicationRole role;
  private ApplicationRole oldRole;
  private String email;
  private Time sessionTimeOut;
  private boolean alertSubscriptions;
  private boolean oldAlertSubscriptions;
  private boolean timeOutCheck;
  private boolean edit;
  private String timeFormat = "hh:mm";
  private Subscription oldSubscription;
  public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
      + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
  /**
   * A user part containing any single character from this class is rejected; the domain class
   * below is applied the same way to the part before the backslash.
   */
  private static final String USER_NAME_PATTERN1 = "[*@:=/\\[?\\]\\|\\\"<>+;]";

  private static final String DOMAIN_NAME_PATTERN1 = "[\\\\,~:!@#$%\\^_'\\.\\(\\)\\{\\}_\\s/_|?]";

  /**
   * Scratch objects that validate overwrites for each of its checks.
   */
  private Pattern pattern;
  private Matcher matcher;

  @Wire
  private Textbox txtUserName;
  @Wire
  private Textbox txtEmail;
  @Wire
  private Combobox cbRole;
  @Wire
  private Timebox timeOutBox;

  /**
   * Set only by setModel, and only to true, when the edited user is the logged-in user.
   */
  private boolean currentUser;

  @Wire
  Vlayout usersTab;

  /**
   * Constructor
   */
  public AddUserModel() {
    try {
      timeOutCheck = true;

      // If this throws, roles stays unset and no default role is chosen; an error box is shown
      // instead.
      List<ApplicationRole> roles = ServiceFacade.INSTANCE.getUsersService().getRoles();
      for (ApplicationRole applicationRole : roles) {
        // Each role passes through updatei18NRoleName before the list is stored and searched for
        // the default role.
        UsersListModel.updatei18NRoleName(applicationRole);
      }

      setRoles(roles);
      this.role = getDefaultRole();
      this.updateModelUi();

    } catch (ServiceException e) {
      log.error(e);
      WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage(), new Object[0]);
    }
  }

  @Override
  public String getModelId() {
    return AddUserModel.MODEL_ID;
  }

  @Override
  public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
    super.afterCompose(view);
    composer.selectTab(this);
  }

  @Override
  public Component getCurrentTab() {
    return usersTab;
  }

  @Override
  public void setCurrentTab(Component currentTab) {
    this.usersTab = (Vlayout) currentTab;
  }

  @Init
  public void init(@BindingParam("composer") AddUserWizardComposer composer) {
    setComposer(composer);
  }

  @Override
  public void addChildModel(IxleriaAbstractTabViewModel model) {
  }

  @Override
  public void updateModelUi() {
    // The "*" wildcard notifies every property of this view model, so the binder reloads all bound
    // fields.
    BindUtils.postNotifyChange(null, null, this, "*");
  }

  /**
   * SessionTimeOut getter, default value is 30 minutes.
   *
   * @return
   */
  public Time getSessionTimeOut() {
    // Lazily defaults to 00:30 and keeps that object, so later reads return the same instance.
    if (sessionTimeOut == null) {
      sessionTimeOut = new Time(0, 30, 0);
    }
    return sessionTimeOut;
  }

  /**
   * getUser.
   *
   * @return RemoteUser  user instance
   */
  public RemoteUser getUser() {
    // Builds a fresh RemoteUser on every call and stores it in the user field, which validate
    // later reads; in edit mode it carries over the edited user's id.
    if (userWrapper == null) {
      this.user = new RemoteUser();
    } else {
      this.user = new RemoteUser();
      this.user.setId(userWrapper.getApplicationUser().getUser().getId());
    }

    user.setType(USER_TYPE_U);

    // A blank name becomes null, but a blank email becomes an empty string in both email fields.
    if (name == null || name.trim().isEmpty()) {
      user.setName(null);
    } else {
      user.setName(name.trim());
    }

    if (email == null || email.trim().isEmpty()) {
      user.setEmailAddress("");
      user.setEmail("");
    } else {
      user.setEmailAddress(email.trim());
      user.setEmail(email.trim());
    }

    user.setIsActive(true);

    return user;
  }

  /**
   * This method set the values from UserWrapper to AddUserModel
   *
   * @param userWrapper instance of UserWrapper, containing User Information.
   */
  public void setModel(UserWrapper userWrapper) {
    setUserWrapper(userWrapper);
    setEdit(true);
    setName(userWrapper.getApplicationUser().getUser().getName());
    setEmail(userWrapper.getApplicationUser().getUser().getEmailAddress());
    setRole(userWrapper.getRole());
    setOldRole(userWrapper.getRole());

    // The names are compared case-insensitively against the session's username.
    if (userWrapper.getName().toLowerCase().equals(SessionUtil.getCurrentUsername().toLowerCase())) {
      currentUser = true;
    }

    // The timeout is in seconds: -1 means disabled and -2 means the 1800-second default. For
    // example, 5400 gives hours 1 and minutes (90 % 60) = 30, so 01:30; leftover seconds are
    // dropped.
    if (userWrapper.getTimeOut() != -1) {
      int timeOutAux = userWrapper.getTimeOut();

      if (timeOutAux == -2) {
        timeOutAux = 1800; //set the default value
      }

      Time time = new Time(timeOutAux / 3600, (timeOutAux / 60) % 60, 0);
      setTimeOutCheck(true);
      setSessionTimeOut(time);
    } else {
      setTimeOutCheck(false);
    }

    // The old* copies keep the values as loaded, alongside the editable ones.
    setAlertSubscriptions(userWrapper.getSubscriptionCheck());
    setOldAlertSubscriptions(userWrapper.getSubscriptionCheck());
    setOldSubscription(userWrapper.getUserSubscription());
  }

  /**
   * Override super method
   * Validates the form fields and notifies the container when done.
   */
  @Override
  public void validate() {
    resetValidation();

    try {
      // Existing users for the duplicate-name check come from the model registered as "USERS LIST"
      // in the parent composer.
      UsersListModel usersListModel = (UsersListModel) this.composer.getFatherComposer().getModels().get("USERS LIST");
      if (isTimeOutCheck()) {
        // Hours and minutes are combined into minutes; 00:00 gives 0 and is rejected, while 00:01
        // passes.
        int totalMinutes = (getSessionTimeOut().getHours() * 60) + getSessionTimeOut().getMinutes();
        if (totalMinutes < 1) {
          String minimunTimeOutStr = String.valueOf(1);
          this.errors.add(new WrongValueException(this.timeOutBox, ELFunctions.getMessage("Sjm.Labels.session-timeout-cannot-be-less-than-default").replace("{0}", minimunTimeOutStr)));
        }
      }
      // check user name
      if (getName() == null || getName().trim().isEmpty()) {
        this.errors.add(new WrongValueException(this.txtUserName, ELFunctions.getMessage("Sjm.Labels.user-name-cannot-be-empty")));
      } else {

        for (UserWrapper userAux : usersListModel.getUserListModel().getInnerList()) {
          // Entries whose id equals the user from the last getUser call are skipped. While the
          // user field is still null, no duplicate is reported. Names are compared
          // case-insensitively against the untrimmed value.
          if (this.user == null || this.user.getId() != userAux.getApplicationUser().getUser().getId()) {
            if (this.user != null && userAux.getApplicationUser().getUser().getName().equalsIgnoreCase(getName())) {
              this.errors.add(new WrongValueException(this.txtUserName, ELFunctions.getMessage("Sjm.Labels.user-name-exists")));
              break;
            }
          }
        }

        // The regex splits on a single backslash.
        String[] domainAndUser = name.split("\\\\");

        // Exactly one backslash with text after it is required. "DOM\\bob" splits into two parts
        // and passes. "bob" yields one part, and "DOM\\" also yields one because split drops the
        // trailing empty string; both get the bad-format error. "\\bob" passes with an empty
        // domain.
        if (name.indexOf('\\') == name.lastIndexOf('\\') && domainAndUser.length == 2) {
          pattern = Pattern.compile(AddUserModel.DOMAIN_NAME_PATTERN1);
          matcher = pattern.matcher(domainAndUser[0]);

          boolean containsInvalidCharacter = false;

          // The user part is checked only when the domain part is clean, so at most one
          // invalid-character error is added.
          if (matcher.find()) {
            containsInvalidCharacter = true;
          } else {

            pattern = Pattern.compile(AddUserModel.USER_NAME_PATTERN1);
            matcher = pattern.matcher(domainAndUser[1]);

            if (matcher.find()) {
              containsInvalidCharacter = true;
            }
          }
          if (containsInvalidCharacter) {
            this.errors.add(new WrongValueException(this.txtUserName, ELFunctions.getMessage("Sjm.Messages.user-contains-not-permit-characters")));
          }
        } else {
          this.errors.add(new WrongValueException(this.txtUserName, ELFunctions.getMessage("Sjm.Labels.user-name-bad-format")));
        }
      }

      // checks role
      if (getRole() == null) {
        this.errors.add(new WrongValueException(this.cbRole, ELFunctions.getMessage("Sjm.Labels.user-role-cannot-be-empty")));
      }

      // check email for bad format
      if ((getEmail() != null) && (!getEmail().isEmpty())) {
        // The format check runs on the untrimmed value, while getUser stores the trimmed one.
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(getEmail());
        if (!matcher.matches()) {
          this.errors.add(new WrongValueException(this.txtEmail, ELFunctions.getMessage("Sjm.Labels.user-email-bad-format")));
        }
      }

      // checks alert subscriptions with no email
      if (isAlertSubscriptions()) {
        // Alert subscriptions need an address, so a blank or whitespace-only email is an error
        // here.
        if (getEmail() == null || getEmail().trim().isEmpty()) {
          this.errors.add(new WrongValueException(this.txtEmail, ELFunctions.getMessage("Sjm.Message.user-email-is-required")));
        }
      }
    } catch (WrongValuesException exs) {
      this.errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
      return;
    } catch (WrongValueException ex) {
      this.errors.add(ex);
      return;
    } catch (Exception e) {
      // Other exceptions are printed but not added to errors; whatever was collected before the
      // failure is still sent.
      System.out.println(e);
      return;
    } finally {
      // This runs on every path, including the early returns, so the container always receives the
      // current error list.
      Events.sendEvent("onValidationComplete", this.getContainer(), this.getErrors());
    }
  }

  /**
   * @return default role to asign
   */
  private ApplicationRole getDefaultRole() {
    ApplicationRole readOnly = null;
    // The search stops at the first case-insensitive match. If no role matches, it returns null,
    // which validate then reports as an empty role.
    for (int i = 0; readOnly == null && i < this.getRoles().size(); i++) {
      if (this.getRoles().get(i).getName().equalsIgnoreCase(ROLE_READONLY)) {
        readOnly = this.getRoles().get(i);
      }
    }
    return readOnly;

  }

  @Override
  public boolean canEqual(Object other) {
    return other instanceof AddUserModel;
  }
}
