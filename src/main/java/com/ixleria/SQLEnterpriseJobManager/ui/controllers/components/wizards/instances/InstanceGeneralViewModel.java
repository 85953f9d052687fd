/*
 * Backs the general tab of an instance wizard, which collects a semicolon-separated list of
 * instance names, a collection interval with its time unit, and a grooming value. After
 * composition it sets defaults of 6 minutes and 30, loads the non-managed instance names from the
 * service facade into a list of selectable entries, and asks the composer to select this tab.
 * Opening the browse popup ticks the entries already typed in the textbox, and applying it merges
 * the ticked entries back into the textbox. validate collects WrongValue errors into the inherited
 * errors list and then fires onValidationComplete on the container.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixleria.SQLEnterpriseJobManager.domain.TimeUnit;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditCollectionInterval;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;

import java.awt.Dimension;
import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.StringUtils;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.util.Pair;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@Slf4j
public class InstanceGeneralViewModel extends IxleriaAbstractTabViewModel {

    public static final String MODEL_ID = "GENERAL";

    /**
     * One entry per non-managed instance; it starts empty and is replaced in afterCompose, so the
     * browse commands only see names once composition has finished.
     */
    public ListModelList<SelectedEntry> browseInstanceModel = new BindingListModelList<>(new ArrayList<SelectedEntry>(), false);

    @Wire
    private Textbox instanceNameTextbox;

    @Wire
    private EditCollectionInterval editCollectionInterval;

    @Wire
    private Spinner groomingSpinner;

    @Wire(".browse-instance-popup")
    private Popup browseInstancePopup;

    @Wire
    Vlayout generalTab;

    private AnnotateDataBinder dataBinder;

    private boolean monitoredTask = false;
    private boolean keepTask = false;

    @Init
    public void init(@BindingParam("composer") InstanceWizardComposer composer) {
        setComposer(composer);
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        // The binder is bound to the interval component itself, initialised with a default of 6
        // minutes, and loadAll then pushes those values into its fields.
        dataBinder = new AnnotateDataBinder(editCollectionInterval);
        editCollectionInterval.initializeComponent(dataBinder, 6, TimeUnit.MINUTES);
        dataBinder.loadAll();
        groomingSpinner.setValue(30);
        // Every entry starts unticked; ticks are set each time the popup opens.
        browseInstanceModel = new BindingListModelList<>(getAllInstanceNames(), true);
        composer.selectTab(this);
    }

    @Command("browseInstances")
    public void browseInstances() {
        Pair<Integer, Integer> position = calcNewPopupPosition();
        browseInstancePopup.open(position.getX(), position.getY());
        log.debug(browseInstanceModel.toString());
        updateInstanceListPopupModels();
        BindUtils.postNotifyChange(null, "desktop", this, "browseInstanceModel");
    }

    /**
     * The popup is placed relative to the composer's position using a fixed width of 1050, e.g. a
     * composer at (100, 50) gives x = 100 + (1050 - 280) = 870 and y = 50 + 45 = 95.
     */
    protected Pair<Integer, Integer> calcNewPopupPosition(){
        Pair<Integer, Integer> position = composer.getXY();
        Dimension size = new Dimension(1050, 720);
        return new Pair<Integer, Integer>(  (int)(position.getX() + (size.getWidth() - 280.0)),  position.getY() + 45 );
    }

    /**
     * The typed names are lowercased in place (the fixed-size list from Arrays.asList allows set),
     * so ticking ignores case: "SRV1;srv2" ticks entries named "srv1" and "Srv2". Tokens are not
     * trimmed, so " srv2" ticks nothing, and an empty textbox yields one empty token that matches
     * no named entry.
     */
    protected void updateInstanceListPopupModels(){
        List<String> parsedList = Arrays.asList(
                instanceNameTextbox.getValue().split(String.valueOf(';')));

        for(int i = 0; i < parsedList.size(); i++){
            parsedList.set(i, parsedList.get(i).toLowerCase());
        }

        for(SelectedEntry tmp : browseInstanceModel){
            if(parsedList.contains(tmp.getName().toLowerCase())){
                tmp.setSelected(true);
            }else{
                tmp.setSelected(false);
            }
        }
    }

    @Command("applySelectedInstances")
    public void closeBrowseInstancePopup() {

        // Unlike the ticking step, names keep their case here, so removing an unticked entry only
        // drops a typed name that matches it exactly; typed names that are not in the list are
        // kept.
        Set<String> parsedList = new HashSet<>(Arrays.asList(
                instanceNameTextbox.getValue().split(String.valueOf(';'))));

        for(SelectedEntry tmp : browseInstanceModel){
            if(tmp.selected == true){
                parsedList.add(tmp.getName());
            }else{
                parsedList.remove(tmp.getName());
            }
        }

        // The set has no order, so the names written back may be in a different order than typed.
        instanceNameTextbox.setValue(getCommaSeperated(parsedList));
        BindUtils.postNotifyChange(null, null, this, "general");
        browseInstancePopup.close();
    }

    /**
     * Joins the non-blank names and puts ';' after each, so {"a", "b"} gives "a;b;" (in set
     * iteration order) and an empty set gives "".
     */
    public String getCommaSeperated(Set<String> parsedList){
        String returnString = new String();
        for(String tmp : parsedList){
            if(tmp.trim().isEmpty())
                continue;
            returnString += tmp + ';';
        }
        return returnString;
    }

    private List<SelectedEntry> getAllInstanceNames() {
        List<SelectedEntry> instanceList = new ArrayList<>();
        List<String> instanceNamesList = new ArrayList<>();
        // If the service fails, the stack trace is printed and an empty list is returned, so the
        // popup shows no entries.
        try {
            instanceNamesList = ServiceFacade.INSTANCE.getInstancesService().getNonManagedInstances();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        for (String instanceName : instanceNamesList) {
            instanceList.add(new SelectedEntry(instanceName, false));
        }

        return instanceList;
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.generalTab = (Vlayout) currentTab;
    }

    @Override
    public void updateModelUi() {
    }

    /**
     * All whitespace is removed, even inside names, and StringUtils.split drops empty tokens, then
     * a HashSet removes exact duplicates: " a; b;a;;" becomes "a;b;a;;", then [a, b, a], then {a,
     * b}. Order is not kept, and duplicates differing in case remain.
     */
    public List<String> getInstancesNames() {
        String instancesNames = StringUtils.deleteWhitespace(instanceNameTextbox.getValue());
        String[] instanceNamesArray = StringUtils.split(instancesNames, ';');
        List<String> instanceNamesWithDuplicateData = Arrays.asList(instanceNamesArray);
        Set<String> instanceNamesSet = new HashSet<String>(instanceNamesWithDuplicateData);
        List<String> instanceNamesList = new LinkedList<String>(instanceNamesSet);
        return instanceNamesList;
    }

    public Integer getCollectionInterval() {
        return editCollectionInterval.getCollectionInterval();
    }

    public TimeUnit getTimeUnit() {
        return editCollectionInterval.getTimeUnit();
    }

    public Integer getGrooming() {
        return groomingSpinner.getValue();
    }

    @Override
    public void validate() {
        // Clearing first keeps errors from an earlier run out of this result.
        super.resetValidation();
        try {
            SjmValidatorUtils.checkEmpty(instanceNameTextbox, instanceNameTextbox.getValue(), "Instance Names", errors);
            editCollectionInterval.validateCollectionInterval(errors);
            SjmValidatorUtils.checkMaxMinValueForSpinner(groomingSpinner, 9999.0, 1.0);

        } catch (WrongValuesException wrongValuesException) {
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
        } catch (WrongValueException wrongValueException) {
            errors.add(wrongValueException);
        } finally {
            // The finally block sends the collected errors whether or not one of the checks threw,
            // so listeners on the container always get a result.
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        }
    }

    /**
     * Lets Lombok's generated equals compare only with other instances of this class.
     */
    @Override
    public boolean canEqual(Object other) {
        return other instanceof InstanceGeneralViewModel;
    }

    /**
     * One row of the browse popup; the selected flag is left out of JSON, and the constructor
     * properties map the constructor arguments to the name and selected properties.
     */
    @Data
    @JsonIgnoreProperties("selected")
    public static class SelectedEntry{
        private String name;
        private boolean selected = false;

        @ConstructorProperties({"name", "selected"})
        public SelectedEntry(String name, boolean selected){
            this.name = name;
            this.selected = selected;
        }

        public String getName(){
            return this.name;
        }

        public boolean isSelected(){
            return this.selected;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setSelected(boolean selected){
            this.selected = selected;
        }

        public boolean canEqual(Object other) {
            return other instanceof SelectedEntry;
        }
    }
}
