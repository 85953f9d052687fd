/*
 * Backs the information step of the instance wizard: it keeps free-text comments and hosts an
 * owner editor and a location editor, and callers read owner and location back from those editors,
 * not from the fields. The composer is injected at init. afterCompose then builds one data binder
 * for the view, hands it to both editors with the seeded owner and location strings, loads all
 * bindings and asks the composer to select this tab. When saving, the wizard composer finds this
 * model under MODEL_ID and copies its comments, owner and location into the bulk registration
 * request.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceLocation;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceOwner;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import lombok.Getter;
import lombok.Setter;

import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Vlayout;

public class InstanceInformationModel extends IxleriaAbstractTabViewModel {
   
   /**
    * Key under which the composer's model map stores this model; saveData in the composer looks
    * the model up with this constant.
    */
   public static final String MODEL_ID = "INFORMATION";
   
   /**
    * Only a seed value: it is handed to the location editor in afterCompose, while getLocation
    * reads the editor, so a value set after composition does not reach what getLocation returns.
    */
   @Setter
   private String location = "";
   /**
    * Seed value for the owner editor, passed in afterCompose; getOwner reads the editor instead of
    * this field.
    */
   @Setter
   private String owner = "";
   @Getter @Setter
   private String comments= "";
   
   /**
    * Created anew in afterCompose and shared by both editors, so a single loadAll fills them
    * together.
    */
   @Getter @Setter
   private AnnotateDataBinder dataBinder;
   
   /**
    * Wired by ZK from the component whose id matches the field name; it must be present before
    * afterCompose, which uses it without a null check.
    */
   @Wire
   @Getter @Setter
   private EditInstanceOwner addInstanceOwner;
   @Wire
   @Getter @Setter
   private EditInstanceLocation addInstanceLocation;
   @Getter @Setter
   @Wire
   Vlayout informationTab;
   
   /**
    * Receives the wizard composer through the binding parameter named composer; afterCompose later
    * relies on it to call selectTab.
    */
   @Init
   public void init(@BindingParam("composer") InstanceWizardComposer composer) {
      this.setComposer(composer);
   }
   
   @Override
   @AfterCompose
   public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
      super.afterCompose(view);
      // The binder must exist before the editors are initialized because both receive it. loadAll
      // follows so that the values bound by the editors are loaded into the view, and selectTab
      // comes last so the composer acts on a loaded tab.
      dataBinder = new AnnotateDataBinder(view);
      addInstanceOwner.initializeComponent(dataBinder, owner);
      addInstanceLocation.initializeComponent(dataBinder, location);
      
      dataBinder.loadAll();
      
      composer.selectTab(this);
   }
   
   @Override
   public String getModelId() {
      return MODEL_ID;
   }
   
   /**
    * Nothing to refresh here, since owner and location live in their own editor components.
    */
   @Override
   public void updateModelUi() {
   }
   
   @Override
   public Component getCurrentTab() {
      return informationTab;
   }
   
   @Override
   public void setCurrentTab(Component currentTab) {
      // The cast requires the tab to be a Vlayout; any other component type fails with
      // ClassCastException.
      this.informationTab = (Vlayout)currentTab;
   }
   
   @Override
   public void validate() {
      // This step adds no checks of its own, so it reports completion at once with the inherited
      // errors. Events.sendEvent delivers to the container synchronously.
      Events.sendEvent("onValidationComplete", super.getContainer(), errors);
   }
   
   /**
    * Reads the owner editor rather than the owner field, so the editor must be wired; equals,
    * hashCode and toString all go through this getter.
    */
   public String getOwner() {
      return addInstanceOwner.getOwnerName();
   }
   
   public String getLocation() {
      return addInstanceLocation.getLocationName();
   }
   
   @Override
   public String toString() {
      return "InstanceInformationModel(location=" + getLocation() + ", owner=" + getOwner() + ", comments="
            + getComments() + ", dataBinder=" + getDataBinder() + ", addInstanceOwner=" + getAddInstanceOwner()
            + ", addInstanceLocation=" + getAddInstanceLocation() + ", informationTab=" + getInformationTab() + ")";
   }
   
   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      // Subclasses pass this test, and canEqual below lets a subclass refuse the match so that
      // equality stays symmetric.
      if (!(o instanceof InstanceInformationModel)) {
         return false;
      }
      InstanceInformationModel other = (InstanceInformationModel) o;
      if (!other.canEqual(this)) {
         return false;
      }
      // State held by the abstract tab model is compared before this class's own properties.
      if (!super.equals(o)) {
         return false;
      }
      // Owner and location come from the editors' current values, so two models compare
      // differently once either editor changes.
      Object thisLocation = getLocation();
      Object otherLocation = other.getLocation();
      if (thisLocation == null ? otherLocation != null : !thisLocation.equals(otherLocation)) {
         return false;
      }
      Object thisOwner = getOwner();
      Object otherOwner = other.getOwner();
      if (thisOwner == null ? otherOwner != null : !thisOwner.equals(otherOwner)) {
         return false;
      }
      Object thisComments = getComments();
      Object otherComments = other.getComments();
      if (thisComments == null ? otherComments != null : !thisComments.equals(otherComments)) {
         return false;
      }
      Object thisDataBinder = getDataBinder();
      Object otherDataBinder = other.getDataBinder();
      if (thisDataBinder == null ? otherDataBinder != null : !thisDataBinder.equals(otherDataBinder)) {
         return false;
      }
      Object thisAddInstanceOwner = getAddInstanceOwner();
      Object otherAddInstanceOwner = other.getAddInstanceOwner();
      if (thisAddInstanceOwner == null ? otherAddInstanceOwner != null
            : !thisAddInstanceOwner.equals(otherAddInstanceOwner)) {
         return false;
      }
      Object thisAddInstanceLocation = getAddInstanceLocation();
      Object otherAddInstanceLocation = other.getAddInstanceLocation();
      if (thisAddInstanceLocation == null ? otherAddInstanceLocation != null
            : !thisAddInstanceLocation.equals(otherAddInstanceLocation)) {
         return false;
      }
      Object thisInformationTab = getInformationTab();
      Object otherInformationTab = other.getInformationTab();
      if (thisInformationTab == null ? otherInformationTab != null
            : !thisInformationTab.equals(otherInformationTab)) {
         return false;
      }
      return true;
   }
   
   @Override
   public boolean canEqual(Object other) {
      return other instanceof InstanceInformationModel;
   }
   
   @Override
   public int hashCode() {
      // Folds the super hash and each property in with multiplier 59, with null counting as 0.
      // Starting from 1, a super hash of 5 gives 1*59+5 = 64, and the location hash is added to
      // 64*59.
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + super.hashCode();
      Object location = getLocation();
      result = result * PRIME + (location == null ? 0 : location.hashCode());
      Object owner = getOwner();
      result = result * PRIME + (owner == null ? 0 : owner.hashCode());
      Object comments = getComments();
      result = result * PRIME + (comments == null ? 0 : comments.hashCode());
      Object dataBinder = getDataBinder();
      result = result * PRIME + (dataBinder == null ? 0 : dataBinder.hashCode());
      Object addInstanceOwner = getAddInstanceOwner();
      result = result * PRIME + (addInstanceOwner == null ? 0 : addInstanceOwner.hashCode());
      Object addInstanceLocation = getAddInstanceLocation();
      result = result * PRIME + (addInstanceLocation == null ? 0 : addInstanceLocation.hashCode());
      Object informationTab = getInformationTab();
      result = result * PRIME + (informationTab == null ? 0 : informationTab.hashCode());
      return result;
   }
   
}
