/*
 * Loads the application's users through the users service when constructed, keeps the active,
 * non-deleted ones as wrappers with localized role names, and shows them in a multi-select grid
 * model. usersListWrapper is the master list and usersMap indexes the same wrappers by user id;
 * loadModel copies the list into the grid model and keeps the current selection. Commands open the
 * add/edit wizard as a modal window or delete the selected users after confirmation, while
 * updateUser and addUser take wrappers and merge them back in. The flag getters recompute their
 * values from the selection on every read.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.i18n.I18NLocalUtil;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;
import com.ixleria.core.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * Users Grid view model.
 */
@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class UsersListModel extends IxleriaAbstractTabViewModel {

    /**
     * log.
     */
    private static final Logger log = Logger.getLogger(JobGeneralModel.class);

    /**
     * add user windows.
     */
    private static final String ADD_USER_WINDOW = "addUserWindow";

    /**
     * zul document to create the add user wizard from the file.
     */
    private static final String USER_WIZARD_ADD_ZUL = "components/wizards/users/user-wizard-add.zul";

    /**
     * Model Id.
     */
    public static final String MODEL_ID = "USERS LIST";

    /**
     * Grid model bound to the users grid, with multiple selection turned on in the constructor;
     * its selection decides the operator flags and which users are removed or edited.
     */
    @Getter
    @Setter
    private ListModelList<UserWrapper> userListModel;

    /**
     * Raw result of the users service, including deleted and inactive users, which are filtered
     * out before wrapping.
     */
    @Getter
    @Setter
    private List<RemoteApplicationUser> usersList;

    @Getter
    @Setter
    private UserWrapper selectedUser;

    /**
     * Source list that loadModel copies into the grid model; addUser appends to it and removeUser
     * removes from it.
     */
    @Getter
    @Setter
    private List<UserWrapper> usersListWrapper;

    /**
     * Wrappers keyed by user id, used by updateUser and editStep to find the wrapper the grid
     * shows, so new users must go into both this map and usersListWrapper.
     */
    @Getter
    @Setter
    private Map<Integer, UserWrapper> usersMap;

    @Getter
    @Setter
    private Window window;

    /**
     * Overwritten by isEnableMultiOperators on every read, so a value set through the setter is
     * not kept.
     */
    @Getter
    @Setter
    private boolean enableMultiOperators;

    /**
     * Set only in the constructor, and only to true when the session is read-only; it has no
     * setter.
     */
    @Getter
    private boolean viewDisabled;

    @Getter
    @Setter
    private boolean enableUniOperators;

    @Getter
    @Setter
    private boolean disabledCrudOperations;

    /**
     * Wired by ZK from the view and returned as this model's current tab.
     */
    @Wire
    @Getter
    @Setter
    Vlayout usersTab;

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        // Runs after the superclass compose step so the view exists; it relies on the composer
        // stored by init.
        composer.selectTab(this);
    }


    @Init
    public void init(@BindingParam("composer") UsersWizardComposer composer) {
        // The composer stored here is used by afterCompose and passed on to the add and edit
        // wizards.
        this.setComposer(composer);

    }

    /**
     * This list has no child models, so registrations are ignored.
     */
    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    @Override
    public void updateModelUi() {
        // Notifying "*" makes the binder re-read every property, so the flag getters recompute
        // from the current selection.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public Component getCurrentTab() {
        return usersTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The component must be a Vlayout, otherwise the cast throws ClassCastException.
        this.usersTab = (Vlayout) currentTab;
    }

    /**
     * Constructor.
     */
    public UsersListModel() {
        // set readonly mode in UI if the role is readonly
        if (SessionUtil.isReadOnly()) {
            this.viewDisabled = true;
        }
        try {
            usersList = new ArrayList<>();
            usersListWrapper = new ArrayList<>();
            usersMap = new HashMap<>();
            userListModel = new ListModelList<>();
            // Selection must allow several rows because removeUser deletes the whole selection.
            userListModel.setMultiple(true);
            
            usersList = ServiceFacade.INSTANCE.getUsersService().getUsers();
            for (RemoteApplicationUser userAux : usersList) {
                // Only users with no deletion timestamp and an active flag become wrappers.
                if (userAux.getUser().getUtcDeleted() == null && userAux.getUser().getIsActive()) {
                    UserWrapper workWrapper = new UserWrapper(userAux);
                    // Wrappers without a role skip localization and keep no translated role name.
                    if (workWrapper.getRole() != null) {
                        updatei18NRoleName(workWrapper.getRole());
                    }
                    usersListWrapper.add(workWrapper);
                }
            }
            for (UserWrapper byuserWrapper : usersListWrapper) {
                // If two wrappers share a user id, the later one replaces the earlier one in the
                // map.
                usersMap.put(byuserWrapper.getApplicationUser().getUser().getId(), byuserWrapper);
            }
            //Loads the grid
            loadModel();
        } catch (ServiceException serviceException) {
            // On a service failure the stack trace is printed and loadModel is skipped, so the
            // grid stays empty.
            serviceException.printStackTrace();
        }
    }

    /**
     * set the i18N role name according to current locale
     * @param role to update
     */
    public static void updatei18NRoleName(ApplicationRole role) {
        // Matching is case-insensitive on "admin", "readonly" and "user"; any other role name
        // keeps its I18N name unchanged, and the passed role object is changed in place.
        if (role.getName().equalsIgnoreCase("admin")) {
            role.setI18NName(I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-role-administrator"));
        } else if(role.getName().equalsIgnoreCase("readonly")) {
            role.setI18NName(I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-role-readonly"));
        } else if(role.getName().equalsIgnoreCase("user")) {
            role.setI18NName(I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-role-user"));
        }
    }
    
    /**
     * Update Users.
     * @param userEdited contains the user wrapper object for edition
     */
    public void updateUser(UserWrapper userEdited) {
        // The edited user's id must already be in usersMap; its fields are copied onto that
        // existing wrapper so the grid row object stays the same before reloading.
        updateRemoteUserData(usersMap.get(userEdited.getApplicationUser().getUser().getId()), userEdited);
        loadModel();
    }
    
    /**
     * Add an user to the users list.
     * @param userAdd contains the user wrapper object to be added
     */
    public void addUser(UserWrapper userAdd) {
        // Adds to both the map and the list so later edits can find the new user by id.
        usersMap.put(userAdd.getApplicationUser().getUser().getId(), userAdd);
        usersListWrapper.add(userAdd);
        loadModel();
    }
    
    /**
     *  Enable or disable multi selection operators.
     *@return true when at least one user is selected
     */
    public boolean isEnableMultiOperators() {
        // For example, with three rows selected this returns true while isEnableUniOperators
        // returns false.
        if (userListModel != null && getUserListModel().getSelection().size() > 0) {
            this.enableMultiOperators = true;
        } else {
            this.enableMultiOperators = false;
        }
        return this.enableMultiOperators;
    }
    
    /**
     * Returns true when exactly one user is selected, enabling single selection operators.
     */
    public boolean isEnableUniOperators() {
        // True only for exactly one selected row, since editStep edits a single user.
        if (getUserListModel() != null && getUserListModel().getSelection().size() == 1) {
            this.enableUniOperators = true;
        } else {
            this.enableUniOperators  = false;
        }
        return this.enableUniOperators;
    }

    /**
     * Returns true when Add Edit And Remove buttons should be disabled depending if the users list is empty or not.
     *
     * @return boolean if the operations are disabled
     */
    public boolean getDisabledCrudOperations() {
        // Operations are disabled when the model is null or holds no rows.
        if (getUserListModel() != null && !getUserListModel().isEmpty()) {
            this.disabledCrudOperations = false;
        } else {
            this.disabledCrudOperations = true;
        }
        return this.disabledCrudOperations;
    }
    
    /**
     * Refreshes the operator flags when the selection changes.
     */
    @NotifyChange({"enableMultiOperators", "enableUniOperators","userListModel"})
    @Command("selectUser")
    public void selectUser() {
        
    }
    
    /**
     * Delete selected user.
     */
    @NotifyChange({"enableMultiOperators", "enableUniOperators"})
    @Command("removeUser")
    public void removeUser() {
        // Checks the single selected user, but the deletion itself covers the whole grid
        // selection.
        if (selectedUser != null) {
            Set<UserWrapper> collection = getUserListModel().getSelection();
            List<UserWrapper> auxCollection = new ArrayList<>();
            // A copy is taken because removeAll on the grid model changes the live selection set.
            auxCollection.addAll(collection);
            try {
                User u = SessionUtil.getCurrentUser();
                boolean deletable = true;
                for (UserWrapper userWrapper : auxCollection) {
                    // Usernames are compared case-insensitively; if any selected user is the
                    // logged-in user, nothing is deleted.
                    if ((userWrapper.getName().toLowerCase()).equals(u.getUsername().toLowerCase())) {
                        deletable = false;
                        break;
                    }
                }
                if (!deletable) {
                    WebUtil.showErrorBox("Sjm.Labels.user-remove-user-logged");
                } else if (WebUtil.showConfirmationBox("Sjm.Labels.user-remove-confirmation",
                        "Sjm.Labels.user-remove-title", collection)) {
                        for (UserWrapper userWrapper : collection) {
                        // For each user, related subscriptions are deleted first, then its own
                        // subscription is unsubscribed, and only then the user is removed.
                        userWrapper.deleteAllSubscriptionsRelated (true, true, true,true);
                        if (userWrapper.getUserSubscription() != null) {
                            ServiceFacade.INSTANCE.getUsersService().unSubscribe(userWrapper.getApplicationUser().getUser(),
                                    userWrapper.getUserSubscription());
                        }
                        ServiceFacade.INSTANCE.getUsersService().removeUser(userWrapper.getApplicationUser().getUser());
                    }
                    getUserListModel().removeAll(collection);
                    // Removing the copy keeps the master list in step with the grid; usersMap
                    // entries stay in place.
                    usersListWrapper.removeAll(auxCollection);
                    loadModel();
                }
            } catch (Exception serviceException) {
                // Any failure is logged and shown to the user; users already processed in the loop
                // stay removed on the server.
                log.error(serviceException.getMessage());
                WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage());
            }
            // Clearing the reference and notifying all properties resets the buttons whether
            // deletion happened, was refused or failed.
            selectedUser = null;
            BindUtils.postNotifyChange(null, null, this, "*");
            updateModelUi();
        }
    }
    
    /**
     * Add new User.
     */
    @NotifyChange({"enableMultiOperators", "enableUniOperators","userListModel"})
    @Command("addUser")
    public void addStep() {
        //verify the desktop does not have the add user window opened previously
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), ADD_USER_WINDOW) == null) {
            // The check above looks for a component with id addUserWindow on the desktop, so at
            // most one wizard window is opened at a time.
            window = (Window) Executions.createComponents(USER_WIZARD_ADD_ZUL, null, null);
            // The wizard is expected as the window's first child.
            IxleriaTabbedWizard stepsWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
            // Links the wizard's composer to this list's composer.
            stepsWizard.getComposer().setFatherComposer(composer);
            stepsWizard.setWizardTitle("Add User");
            window.setSclass("wizard-top");
            window.doModal();
        }
    }
    
    /**
     * Edit the selected user.
     */
    @NotifyChange({"enableMultiOperators", "enableUniOperators"})
    @Command("editUser")
    public void editStep() {

        // if nothing is selected, we should not proceed
        if (selectedUser == null) {
            // Without a selected user there is nothing to load into the wizard.
            return;
        }

        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), ADD_USER_WINDOW) == null) {
            HashMap map = new HashMap();
            map.put("edit", true);
            Window windowX = (Window) Executions.createComponents(USER_WIZARD_ADD_ZUL, null, null);
            IxleriaTabbedWizard usersWizard = (IxleriaTabbedWizard) windowX.getChildren().get(0);
            usersWizard.getComposer().setFatherComposer(composer);

            usersWizard.setWizardTitle("Edit User");
            // The add-user page model is registered in the wizard composer under the key "ADD
            // USER".
            AddUserModel addUserModel = (AddUserModel) usersWizard.getComposer().getModels()
                    .get("ADD USER");
            // The first element of the selection set is looked up by id in usersMap, so the wizard
            // gets the same wrapper object the grid shows.
            UserWrapper u = usersMap.get(((UserWrapper) getUserListModel().getSelection().toArray()[0]).getId());

            addUserModel.setModel(u);
            selectedUser = null;
            // Only selectedUser is notified here, so the binder clears the selection reference
            // before the modal opens.
            BindUtils.postNotifyChange(null, null, this, "selectedUser");
            windowX.setSclass("wizard-top");
            windowX.doModal();
        }
    }
    
    /**
     * updates de remote users.
     * @param userDestine | userDestine the userWrapper selected
     * @param userSource | userSource the userWrapper edited
     */
    private void updateRemoteUserData(UserWrapper userDestine, UserWrapper userSource) {
        // Copies name, e-mail, role, type, active flag, both timeouts and subscription from the
        // edited wrapper; every other field keeps its current value.
        userDestine.getApplicationUser().getUser().setName(userSource.getApplicationUser().getUser().getName());
        userDestine.getApplicationUser().getUser()
                .setEmailAddress(userSource.getApplicationUser().getUser().getEmailAddress());
        userDestine.setRole(userSource.getRole());
        userDestine.getApplicationUser().getUser().setType(userSource.getApplicationUser().getUser().getType());
        userDestine.getApplicationUser().getUser().setIsActive(userSource.getApplicationUser().getUser().getIsActive());
        userDestine.setTimeOut(userSource.getTimeOut());
        userDestine.setUserTimeOut(userSource.getUserTimeOut());
        userDestine.setUserSubscription(userSource.getUserSubscription());
    }
    
    /**
     * Saves the current selection, refills the grid from usersListWrapper and restores the
     * selection; when the list is empty the grid is not cleared, for example after the last user
     * is deleted removeUser has already emptied it.
     */
    private void loadModel() {
        List<UserWrapper> selected = new ArrayList<>();
        if (!userListModel.getSelection().isEmpty()) {
            selected.addAll(userListModel.getSelection());
            }
        if (!usersListWrapper.isEmpty()) { 
            userListModel.clear(); 
            userListModel.addAll(usersListWrapper);
        }
        if (!selected.isEmpty()) {
            userListModel.setSelection(selected);
            }
    }
    
    /**
     * Fires after the grid with id usersList renders and passes the row count to the spinner
     * helper.
     */
    @Listen("onAfterRender = #usersList")
    /**
    * It's to add the spinner class on top of the grid in order to display a loading spinner
    * when the grid takes longer than expected to render. 
    */
    public void onAfterRenderCurrentGrid(Event event) {
        WebUtil.overrideSpinnerGrid((IxleriaGrid) event.getTarget(), userListModel.size());
    }

    @Override
    public boolean canEqual(Object other) {
        // Lombok's equals checks this, so only UsersListModel instances can compare equal.
        return other instanceof UsersListModel;
    }
}
