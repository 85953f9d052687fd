/*
 * Drives a single-tab wizard that creates a new remote user or edits an existing one, then pushes
 * the result into the parent users list. Finishing only runs validation. saveData reads the "ADD
 * USER" model and picks a branch by its edit flag: it saves the user through the service facade,
 * writes the session-timeout preference, reconciles the role and the alert subscription, and
 * builds or refreshes a UserWrapper. That wrapper goes to the father composer's "USERS LIST" model
 * before the window closes. An exception in either branch is logged and shown in an error box, and
 * the window stays open.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.core.user.User;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Label;

public class AddUserWizardComposer extends IxleriaWizardComposer {
    private static final Logger log = Logger.getLogger(AddUserWizardComposer.class);  // log4j logger
    /**
     * Severity given to every subscription that getUpdatedSubscription creates.
     */
    private static final int SEVERITY_CRITICAL = 3;
	private static final long serialVersionUID = 1L;
	public static String USERS_TAB = "User";
	private static final String USERS_ZUL = "components/wizards/users/user-wizard-add-tab.zul";

	@Wire
	Label label;
	
	@Override
	public List<WizardConfig> getAvailableWizardConfigList() {
		
		// The wizard has exactly one tab, and its step list holds a single empty string.
		WizardConfig tabSteps = new WizardConfig(USERS_TAB, USERS_ZUL, Arrays.asList(new String[] { "" }), "");
		List<WizardConfig> tabsList = new LinkedList<WizardConfig>();
		
		tabsList.add(tabSteps);
		return tabsList;
	}
	@Override
	public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
		super.doAfterCompose(comp);

	      comp.getWizardPanel().setWidth("800px");
	      // Calls the page's displayBtn script with this wizard panel's UUID; it runs after the
	      // base composition so the panel already exists.
	      Clients.evalJavaScript("displayBtn('" + comp.getWizardPanel().getUuid()+"')");
	}
	public AddUserWizardComposer() {
		super();
		super.setShowTipsOne(true);
	}

    /**
     * Set application model if needed
     */
	public void setModel(@NonNull User user) {
        // Besides this explicit null check the method does nothing with the user.
        if(user == null){
            throw new NullPointerException("user");
        }
	}

	@Override
	public void onFinish() {
		// Finishing only validates; persistence happens in saveData.
		validate();
	}

	@Override
	public void saveData() {
		super.saveData();
		// The list model comes from the father composer under "USERS LIST", while the wizard's own
		// data is under "ADD USER"; addUserModel is dereferenced outside the try blocks, so a
		// missing entry there is not caught below.
		UsersListModel usersListModel = (UsersListModel) getFatherComposer().getModels().get("USERS LIST");
		AddUserModel addUserModel = (AddUserModel) getModels().get("ADD USER");
		if(addUserModel.isEdit()){//Edit - Existing user
			try {
				RemoteUser remoteUser = addUserModel.getUser();
			  	// The return value of updateUser is ignored, and the user is read back from the
			  	// model.
			  	ServiceFacade.INSTANCE.getUsersService().updateUser(remoteUser);
			  	RemoteUser updatedUser = addUserModel.getUser();
				//Update timeout		     			
                User uAux = new User();
                // The timeout preference is keyed by the id of the user held in the wizard's
                // wrapper, not by the edited RemoteUser.
                uAux.setId(addUserModel.getUserWrapper().getApplicationUser().getUser().getId());
                int timeOut = updateTimeOut(addUserModel, uAux);
                Subscription subscriptionUpdated = getUpdatedSubscription(addUserModel, addUserModel.getUser());
                RemoteApplicationUser remoteApplicationUser = new RemoteApplicationUser();
                remoteApplicationUser.setUser(updatedUser);
                UserWrapper userWrapper = addUserModel.getUserWrapper();
                userWrapper.setApplicationUser(remoteApplicationUser);
                userWrapper.setUserSubscription(subscriptionUpdated);
                userWrapper.setTimeOut(timeOut);
                userWrapper.setRole(addUserModel.getRole());              
                UsersListModel.updatei18NRoleName(userWrapper.getRole());
                // removeRole runs before assignRole, and both do nothing when the role name is
                // unchanged; removeRole only logs its failures, so assignRole still runs after a
                // failed removal.
                removeRole(addUserModel, addUserModel.getUser()); 
                assignRole(addUserModel, addUserModel.getUser());
                userWrapper.setRole(addUserModel.getRole());               
                usersListModel.updateUser(userWrapper);
                usersListModel.updateModelUi();               
                // The user is already saved at this point; a missing or blank email with alerts on
                // only raises a warning.
                if(addUserModel.isAlertSubscriptions() 
                		&&  (userWrapper.getApplicationUser().getUser().getEmailAddress() == null 
                			|| userWrapper.getApplicationUser().getUser().getEmailAddress().trim().isEmpty())){
                	WebUtil.showWarning("Sjm.Message.user-email-is-required-warning-add-user", "Sjm.Message.user-email-is-required");
                }
			  	// Reached only when every step above succeeded, so a failure leaves the wizard
			  	// open.
			  	this.close();
			} catch(Exception e) {
               AddUserWizardComposer.log.error(e);
               WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }               
		}else{//Add - New user
			try {
				RemoteUser newUser = addUserModel.getUser();
				// The user returned by addUser replaces the model's copy, and its id keys the
				// timeout preference, the role assignment and the subscription below.
				newUser = ServiceFacade.INSTANCE.getUsersService().addUser(newUser);
				//Update timeout		     			
                User uAux = new User();
                uAux.setId(newUser.getId());
                int timeOut = updateTimeOut(addUserModel, uAux);
		     	//Assign Role
		     	assignRole(addUserModel, newUser);
                //Manage subscription
                Subscription subscription = getUpdatedSubscription(addUserModel, newUser);
                RemoteApplicationUser remoteApplicationUser = new RemoteApplicationUser();
                remoteApplicationUser.setUser(newUser);
                // This branch builds a fresh wrapper and never calls removeRole.
                UserWrapper userWrapper = new UserWrapper(remoteApplicationUser,timeOut, subscription);
                userWrapper.setRole(addUserModel.getRole());                            
                UsersListModel.updatei18NRoleName(userWrapper.getRole());
                userWrapper.setRole(addUserModel.getRole());
		     	usersListModel.addUser(userWrapper);
		     	usersListModel.updateModelUi();
			  	this.close();
			} catch(Exception e) {
               AddUserWizardComposer.log.error(e);
               WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }            
		}
	}

    /**
     * Validate current model values
     */
    @Override
	public void validate() {
        // Base validation runs first, then the model's own checks.
        super.validate();

		AddUserModel addUserModel = (AddUserModel) getModels().get("ADD USER");
		addUserModel.validate();
	}

	private Subscription getUpdatedSubscription(AddUserModel addUserModel, RemoteUser userEdited) throws ServiceException {
        // Starts from the old subscription, which is returned unchanged when the alert flag did
        // not flip.
        Subscription subscriptionUpdated = addUserModel.getOldSubscription();

        //Delete subscription
        if (addUserModel.isOldAlertSubscriptions() && !addUserModel.isAlertSubscriptions()) {
            // Case on-to-off: the old subscription is marked DELETED and unsubscribed for the
            // wrapper's user, and null is returned.
            addUserModel.getOldSubscription().setStatus(DBStatus.DELETED);
            ServiceFacade.INSTANCE.getUsersService().unSubscribe(addUserModel.getUserWrapper().getApplicationUser().getUser(), addUserModel.getOldSubscription());
            subscriptionUpdated = null;
        }
        //Add new subscription
        if (addUserModel.isAlertSubscriptions() && !addUserModel.isOldAlertSubscriptions()) {
            // Case off-to-on: a new subscription with id 0, status NEW and critical severity is
            // sent to subscribe, and its result is returned.
            Subscription subscription = new Subscription();

            subscription.setUserId(userEdited.getId());
            subscription.setSeverity(SEVERITY_CRITICAL);
            subscription.setId(0);
            subscription.setStatus(DBStatus.NEW);
            // Skipped when the model holds no wrapper; otherwise related subscriptions are cleared
            // from the wrapper before subscribing.
            if(addUserModel.getUserWrapper() != null) {
                addUserModel.getUserWrapper().deleteAllSubscriptionsRelated(true, false, false, false);
            }
            subscriptionUpdated = ServiceFacade.INSTANCE.getUsersService().subscribe(userEdited, subscription);
        }
        return subscriptionUpdated;
    }

    private void removeRole(AddUserModel addUserModel, RemoteUser userEdited) {
        // Roles are compared by name only, and removal happens only when an old role exists and
        // its name differs.
        if(addUserModel.getOldRole() != null && !addUserModel.getOldRole().getName().equals(addUserModel.getRole().getName())){
            //Remove old user's Role
            try {
                // Failures here are only logged and never reach saveData's error box.
                ServiceFacade.INSTANCE.getUsersService().removeRole(userEdited, addUserModel.getOldRole());
            } catch (ServiceException e) {
                log.error(e);
            }catch (Exception e) {
                log.error(e);
            }
        }
    }

    private void assignRole(AddUserModel addUserModel, RemoteUser remoteUser) throws ServiceException {
        // Assigns when there is no old role or the name changed; an edit that keeps the same role
        // makes no service call.
        if(addUserModel.getOldRole() == null || !addUserModel.getOldRole().getName().equals(addUserModel.getRole().getName())){
            //Assign Role
            ServiceFacade.INSTANCE.getUsersService().assignRole(remoteUser,addUserModel.getRole());
        }
    }

    private int updateTimeOut(AddUserModel addUserModel, User uAux) throws ServiceException {
        if(addUserModel.isTimeOutCheck()) {
            // Converts hours and minutes to seconds, e.g. 1 h 30 min gives (1*60+30)*60 = 5400.
            int timeOut = ((addUserModel.getSessionTimeOut().getHours()*60)+addUserModel.getSessionTimeOut().getMinutes())*60;

            ServiceFacade.INSTANCE.getPreferencesService().updateUserPreference(uAux, "sql-job-manager-job-session-timeout", String.valueOf(timeOut));
            return timeOut;
        }else{
            // When the timeout box is unchecked, -1 is stored and returned instead of a duration.
            ServiceFacade.INSTANCE.getPreferencesService().updateUserPreference(uAux, "sql-job-manager-job-session-timeout", String.valueOf(-1));
            return -1;
        }
    }

}
