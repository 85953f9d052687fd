/*
 * Base controller for a ZK tabbed wizard. It wires the wizard's buttons, button layouts, help area
 * and tab box, then keeps the help text and the navigation buttons in step with the selected tab.
 * Subclasses supply the ordered tab configs through getAvailableWizardConfigList, which the
 * constructor stores in tabsList, and every help lookup by position follows that order. Per-tab
 * view models register themselves, and their registration order is also the tab index used to find
 * a tab's model. Clicks, tab-box selection, the next/previous buttons and the bound command all
 * end in selectTab.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.bind.annotation.Command;
import org.zkoss.util.Pair;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Include;
import org.zkoss.zul.Label;
import org.zkoss.zul.Layout;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabs;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

abstract public class WizardComposer extends SelectorComposer<TabbedWizard>  {
    protected static final Logger log = Logger.getLogger(WizardComposer.class);
    private static final long serialVersionUID = 1L;
    private String mainClassName = "";
    private int tabbedWidth = 948;
    /**
     * Tab configs in tab order. getHelpByPosition and getHelpURLByPosition index this list by the
     * tab box's selected position, so its order must match the rendered tabs.
     */
    private List<WizardConfig> tabsList;
    /**
     * View models keyed by model id. A repeated id replaces the earlier map entry but still
     * appends a second key, so ids must be unique for the key positions to line up with the tabs.
     */
    private Map<String, AbstractTabViewModel> models;
    /**
     * Model ids in registration order. Position i holds the id of the model that was given index
     * i, and selectTab reads it with the selected tab's index.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Fallback href that updateHelpText uses whenever the selected tab's config has an empty help
     * URL.
     */
    private String mainHelpURL = "";
    private WizardComposer fatherComposer;
    @Wire(".wizard-layout-help")
    private Div tipsDiv;
    @Wire(".cancel-button")
    private Button cancelButton;
    @Wire("#cancelOkButton")
    private Button cancelOkButton;
    @Wire(".close-button")
    private Button closeButton;
    @Wire(".close-link-x")
    private A closeLinkX;
    @Wire(".finish-button")
    private Button finishButton;
    @Wire(".layout-next")
    private Layout layoutNext;
    @Wire(".layout-ok")
    private Layout layoutOk;
    @Wire(".layout-only-ok")
    private Layout layoutOnlyOk;
    @Wire(".layout-close")
    private Layout layoutClose;
    @Wire(".ok-button")
    private Button okButton;
    @Wire(".only-ok-button")
    private Button onlyOkButton;
    @Wire(".next-button")
    private Button nextButton;
    @Wire(".previous-button")
    private Button previousButton;
    @Wire(".close-read-only-button")
    private Button closeRoButton;
    @Wire(".helpLink")
    private A helpLink;
    @Wire(".secondaryHelpLink")
    private A secondaryHelpLink;
    /**
     * The constructor sets these flags. In this class only showOk, showOnlyOk and showFinishButton
     * change behaviour, through disabledButtons; the rest are only stored and read back through
     * their getters.
     */
    private boolean showTipsText;
    private boolean showTipsOne;
    private boolean showFinishButton;
    private boolean showOk;
    private boolean showNextFinish;
    private boolean showTabTitle;
    private boolean showClose;
    private boolean showTipsDiv;
    private boolean showOnlyOk;
    private boolean showOneTab;
    @Wire(".tab-box")
    public Tabbox tabBox;
    /**
     * Built on the first call to getTabPositionByName and reused after that.
     */
    private Map<String, Integer> tabPositionByName;
    @Wire(".help-text")
    private Vlayout helpText;
    /**
     * Incremented once per registerModel call. setValid treats totalTabs - 1 as the index of the
     * last tab, so this count must equal the number of tabs.
     */
    private int totalTabs;
    public boolean valid;
    public boolean validationInProgress;
    protected AnnotateDataBinder binder;
    /**
     * Only setViewInReadOnlyMode sets this, and nothing here resets it. It makes close() detach
     * directly and stops disabledButtons from showing the finish button.
     */
    protected boolean isViewInReadOnlyMode;
    /**
     * Holds the last tab passed to selectTab. It is null until the first selection, and
     * canLastTabBeSelected dereferences it.
     */
    private Tab currentTab;
    /**
     * Lazily resolved by getWindow and cached for every later call.
     */
    private Window window;


    /**
     * The constructor calls the abstract getAvailableWizardConfigList. A subclass override
     * therefore runs before the subclass's own field initializers and must not rely on them.
     */
    public WizardComposer() {
        valid = true;
        validationInProgress = false;
        binder = null;
        isViewInReadOnlyMode = false;
        setShowTipsText(true);
        setShowOk(false);
        setShowNextFinish(true);
        setShowTipsOne(false);
        setTabsList(getAvailableWizardConfigList());
        setShowFinishButton(false);
        setShowTabTitle(true);
        setShowClose(false);
        setShowTipsDiv(true);
        setShowOnlyOk(false);
        models = new HashMap<>();
    }

    private void setShowTipsDiv(boolean b) {
        showTipsDiv = b;
    }

    public void setShowNextFinish(boolean b) {
        showNextFinish = b;
    }

    public void setShowOnlyOk(boolean b) {
        showOnlyOk = b;
    }

    public void setShowTabTitle(boolean b) {
        showTabTitle = b;
    }

    public void setShowFinishButton(boolean b) {
        showFinishButton = b;
    }

    /*
        Getter for tabPositionByName field, built lazily from the available wizard configs
     */
    public Map<String, Integer> getTabPositionByName() {
        // The config list is fetched on every call but read only while the map is still null. For
        // configs [General, Schedule] the map becomes {General=0, Schedule=1}. A repeated tab name
        // keeps its last index. If the list is null, the method returns null.
        List<WizardConfig> availableWizards = getAvailableWizardConfigList();
        if (tabPositionByName == null && availableWizards != null) {
            tabPositionByName = new HashMap<String, Integer>();
            for (int i = 0; i < availableWizards.size(); i++) {
                tabPositionByName.put(availableWizards.get(i).getTabName(), i);
            }
        }
        return tabPositionByName;
    }

    /*
        Obtain the list of wizard configs, ordered by the position of each tab in the tab layout
     */
    public abstract List<WizardConfig> getAvailableWizardConfigList();

    public void onFinish() {
        validate();
    }

    /*
        global validation for all views
    */
    public void validate() {
        // Only resets the flag. setValid acts on tabs only for false, so calling it with true does
        // not re-enable a tab that was disabled earlier.
        setValid(true);
    }

    /*
        given a position running from 0 to N, get the the help text of the corresponding tab
     */
    public List<String> getHelpByPosition(int position) {
        // A position outside tabsList throws IndexOutOfBoundsException. Position 0 is the first
        // config.
        return tabsList.get(position).getTabHelp();
    }

    public String getHelpURLByPosition(int position) {
        return tabsList.get(position).getHelpUrl();
    }

    /*
        return the config of the first tab
     */
    public WizardConfig getFirstTab() {
        // Throws if the subclass returned an empty config list.
        return tabsList.get(0);
    }

    /*
       return Tab component at the given index
    */
    public Tab getTab(int index) {
        Tabs tabs = getTabBox().getTabs();
        // The cast assumes every child of Tabs is a Tab.
        Tab tab = (Tab) tabs.getChildren().get(index);
        return tab;
    }

    /*
        Initial process
     */
    @Override
    public void doAfterCompose(@NonNull TabbedWizard comp) throws Exception {
        // Matches the Lombok @NonNull contract and fails with the parameter name before any wiring
        // happens.
        if (comp == null) {
            throw new NullPointerException("comp");
        } else {
            // Wiring and @Listen registration happen here. The listeners added below dereference
            // the wired buttons, so they must come after this call.
            super.doAfterCompose(comp);
            comp.setComposer(this);
            // The cancel, cancel-ok, close and X controls all go through close(), which honours
            // read-only mode and subclass overrides of closeWindow.
            this.cancelButton.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    try {
                        WizardComposer.this.close();
                    } catch (Exception e) {
                    }

                }
            });
            this.cancelOkButton.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    try {
                        WizardComposer.this.close();
                    } catch (Exception e) {
                    }

                }
            });
            this.closeButton.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    try {
                        WizardComposer.this.close();
                    } catch (Exception e) {
                    }

                }
            });
            this.closeLinkX.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    try {
                        WizardComposer.this.close();
                    } catch (Exception e) {
                    }

                }
            });
            // The finish, ok and only-ok buttons all run onFinish, which validates.
            this.finishButton.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    try {
                        WizardComposer.this.onFinish();
                    } catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            });
            this.okButton.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    try {
                        WizardComposer.this.onFinish();
                    } catch (Exception ex) {
                        System.out.println(ex);
                    }

                }
            });
            this.onlyOkButton.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    try {
                        WizardComposer.this.onFinish();
                    } catch (Exception ex) {
                        System.out.println(ex);
                    }

                }
            });
            this.closeRoButton.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    // Goes straight to detaching the parent window. This is the one close control
                    // that setViewInReadOnlyMode leaves enabled.
                    WizardComposer.this._closeWindow();
                }
            });
            this.binder = new AnnotateDataBinder(this.helpText);
            // Shows the first tab's help before any selection event arrives. This needs at least
            // one config in tabsList.
            this.updateHelpText(0);
            // For a read-only session, every control inside the wizard component is disabled once
            // composing finishes.
            if (SessionUtil.isReadOnly() == true) {
                this.setViewInReadOnlyMode(comp);
            }

        }
    }

    /*
        Is responsible of registering local models and updating the key list
     */
    public void registerModel(@NonNull AbstractTabViewModel model) {
        if (model == null) {
            throw new NullPointerException("model");
        } else {
            // The index is read before adding the key, so the first model gets 0 and the third
            // gets 2. This matches the tab index that selectTab later uses.
            int index = this.keys.size();

            models.put(model.getModelId(), model);  //map: key = modelId, value = AbstractTabViewModel
            keys.add(model.getModelId());
            model.setIndex(index);
            this.totalTabs++;
        }
    }

    /*
        update the help text for a given position in the tabbox
     */
    private void updateHelpText(int position) {
        List<String> tips = getHelpByPosition(position);
        // Clears the previous tab's labels so that tips from different tabs do not pile up.
        Components.removeAllChildren(helpText);
        String helpUrl = getHelpURLByPosition(position);
        // A config built with the shorter WizardConfig constructors has an empty helpUrl, so both
        // links fall back to the main help URL. A null helpUrl would throw here.
        if (helpUrl.equals("")) {
            helpLink.setHref(getMainHelpURL());
            secondaryHelpLink.setHref(mainHelpURL);
        } else {
            helpLink.setHref(helpUrl);
            secondaryHelpLink.setHref(helpUrl);
        }

        // Adds one label per help line, in list order.
        for (String tip : tips) {
            Label lbl = new Label(tip);
            helpText.appendChild(lbl);
        }
    }

    /*
        Update the label of the tab at the given index, prefixed with its 1-based number
     */
    public void updateTabName(int index, String label) {
        Tab tab = (Tab) tabBox.getTabs().getChildren().get(index);
        // Numbers the label from 1. For index 2 and label Schedule, the tab shows "3 Schedule".
        tab.setLabel((index + 1) + " " + label);
    }

    /*
        Select tab event logic
     */
    @Command
    public void setSelectedTab(int index) {
        // Selects the tab on the tab box and then runs selectTab directly, so the help text and
        // buttons update for a selection made from a binding.
        Tab tab = getTab(index);
        getTabBox().setSelectedTab(tab);
        this.selectTab(tab);
    }

    @Listen("onSelect = .tab-box")
    public void onSelectTab(SelectEvent<?, ?> event) {
        Tab currentTab = (Tab) event.getTarget();
        this.selectTab(currentTab);
    }

    public void selectTab(Tab currentTab) {
        // Help and button state follow the tab box's selected index, while the model lookup uses
        // the passed tab's index. The two agree when the passed tab is the selected one. Each tab
        // index must have a registered model.
        setCurrentTab(currentTab);
        updateHelpText(tabBox.getSelectedIndex());
        this.disabledButtons(tabBox.getSelectedIndex(), tabBox.getTabs().getChildren().size());
        AbstractTabViewModel viewModel = models.get(keys.get(currentTab.getIndex()));
        if (viewModel.hasErrors()) {

        }
        // On every selection the read-only state is applied again, to the whole window.
        if (SessionUtil.isReadOnly() == true) {
            this.setViewInReadOnlyMode(getWindow());
        }
    }

    /*
        onClick tab event logic
     */
    @Listen("onClick = .wizard-tab")
    public void onClickTab(Event event) {
        // Reads the selection from the tab box rather than from the event target.
        Tab currentTab = tabBox.getSelectedTab();
        this.selectTab(currentTab);
    }

    /*
        next tab event logic
     */
    @Listen("onClick = .next-button")
    public void nextTab(Event event) {
        // Moves forward only when the current tab is not the last. With 4 tabs and index 3
        // selected, 3 < 3 is false and nothing changes.
        if (tabBox.getSelectedTab().getIndex() < tabBox.getTabs().getChildren().size() - 1) {
            tabBox.setSelectedIndex(tabBox.getSelectedTab().getIndex() + 1);
            selectTab(tabBox.getSelectedTab());
        }
    }

    /*
        previous tab event logic
     */
    @Listen("onClick = .previous-button")
    public void previousTab(Event event) {
        // Moves back only from index 1 or higher. On the first tab the click is ignored.
        if (tabBox.getSelectedTab().getIndex() > 0) {
            tabBox.setSelectedIndex(tabBox.getSelectedTab().getIndex() - 1);
            selectTab(tabBox.getSelectedTab());
        }
    }

    /*
        enable or disable buttons when rendering tabs based on their position in the tabbox
     */
    public void disabledButtons(int selected, int totalLenght) {
        // Both buttons are first reset to enabled so that an earlier position's state does not
        // carry over, and the rules below then restrict them.
        nextButton.setDisabled(false);
        previousButton.setDisabled(false);
        previousButton.setSclass("orange-text-light-gray-button");
        // When both showOk and showOnlyOk are set, only the reset above applies.
        if (showOk && showOnlyOk) {

        } else {
            if (selected == 0) {
                previousButton.setDisabled(true);
                previousButton.setSclass("orange-text-light-gray-button-disabled");
            }
            // With 4 tabs, selected index 3 is the last one. Next is hidden and finish is shown,
            // unless the view is read-only.
            if (selected == totalLenght - 1) {
                nextButton.setVisible(false);
                if (isViewInReadOnlyMode == false) {
                    finishButton.setVisible(true);
                }
            } else {
                nextButton.setVisible(true);
                // Before the last tab, finish is hidden unless showFinishButton keeps it visible
                // on every tab.
                if (showFinishButton == false){
                    finishButton.setVisible(false);
                }
            }
        }

    }

    protected void close() {
        // In read-only mode the parent window is detached directly, skipping closeWindow and any
        // subclass override of it.
        if (isViewInReadOnlyMode == true) {
            Window wnd = (Window) ((TabbedWizard) getSelf()).getParent();
            wnd.detach();
            return;
        }
        this.closeWindow();
    }

    protected void closeWindow() {
        this._closeWindow();
    }

    private void _closeWindow() {
        // Assumes the wizard component's parent is a Window. Any other parent throws
        // ClassCastException.
        Window wnd = (Window) ((TabbedWizard) getSelf()).getParent();
        wnd.detach();
    }

    public void saveData(){
        if (this.isValid() == false) {
            return;
        }
    }

    public boolean canLastTabBeSelected() {
        // True when the wizard is valid and the current tab is the second to last. With 4 tabs and
        // current index 2, 2 + 1 equals 4 - 1.
        return isValid() && (getCurrentTab().getIndex() + 1) == tabBox.getTabs().getChildren().size() - 1;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        // Only false disables a tab, the one at totalTabs - 1. Passing true leaves every tab's
        // disabled state as it was.
        if (valid == false) {
            Tab tab = (Tab) tabBox.getTabs().getChildren().get(totalTabs - 1);
            tab.setDisabled(!valid);
        }
    }

    /*
        get the Include of the tab panel with the given tab name
     */
    public Include getTabByName(String tabName) {
        // The name must be a config tab name. An unknown name makes get return null, and unboxing
        // it to int throws NullPointerException.
        int generalPosition = this.getTabPositionByName().get(tabName);
        // Takes the first child of the matching tab panel and expects it to be an Include.
        Include generalInclude = (Include) ((Component) tabBox.getTabpanels().getChildren().get(generalPosition)).getFirstChild();
        return generalInclude;
    }

    public boolean isShowTipsDiv() {
        return showTipsDiv;
    }

    public boolean isShowTipsOne() {
        return showTipsOne;
    }

    public boolean isShowOk() {
        return showOk;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowFinishButton() {
        return showFinishButton;
    }

    public boolean isShowNextFinish() {
        return showNextFinish;
    }

    public boolean isShowOnlyOk() {
        return showOnlyOk;
    }

    public boolean isShowTabTitle() {
        return showTabTitle;
    }

    public void setShowTipsOne(boolean showTipsText) {
        showTipsOne = showTipsText;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowOk(boolean b) {
        showOk = b;
    }

    /*
        Used when the top and left position need to be access directly
     */
    public Pair<Integer, Integer> getXY() {
        Window win = this.getWindow();
        // Expects values with a two-character unit suffix such as "10px". Stripping the last two
        // characters leaves "10", which parses to 10. Values in other units, or with no value set,
        // throw.
        String topPXInString = win.getTop(); //10px
        String leftPXInString = win.getLeft(); //20px
        int topInt = Integer.parseInt(topPXInString.substring(0, topPXInString.length() - 2));
        int leftInt = Integer.parseInt(leftPXInString.substring(0, leftPXInString.length() - 2));
        // The pair is ordered left first, then top.
        return new Pair<Integer, Integer>(leftInt, topInt);
    }
    /*
        Retrieve the Window Component that is associated with this composer controller
    */
    protected Window getWindow() {
        if (null != window) {
            return window;
        } else {
            // Needs a current execution. It finds the wizard by id on the current desktop and
            // takes its parent as the window.
            Desktop desktop = Executions.getCurrent().getDesktop();
            Component cmp = WebUtil.getComponentById(desktop, ((TabbedWizard) getSelf()).getId());
            window = (Window) cmp.getParent();
            return window;
        }
    }
    /*
        Used when the width and height positions need to be access directly
     */
    public Dimension getDimension() {
        Window win = this.getWindow();
        String widthPXString = win.getWidth();
        String heightPXString = win.getHeight();
        // Same suffix stripping as getXY, so "800px" becomes 800. A width or height given as a
        // percentage fails to parse.
        int widthInt = Integer.parseInt(widthPXString.substring(0, widthPXString.length() - 2));
        int heightInt = Integer.parseInt(heightPXString.substring(0, heightPXString.length() - 2));
        return new Dimension(widthInt, heightInt);
    }

    /*
        Used in order to view the window in the read only mode
     */
    protected void setViewInReadOnlyMode(Component comp) {
        isViewInReadOnlyMode = true;
        // Everything under comp is disabled first, and the close-read-only container is re-enabled
        // afterwards. Reversing the two calls would leave the only close control disabled.
        WebUtil.disableChildrenFrom(comp, true);
        // Hides the containers of the ok and close buttons, not just the buttons themselves.
        okButton.getParent().setVisible(false);
        closeButton.getParent().setVisible(false);
        closeRoButton.getParent().setVisible(true);
        WebUtil.disableChildrenFrom(closeRoButton.getParent(), false);
        previousButton.setVisible(false);
        nextButton.setVisible(false);
        finishButton.setVisible(false);
        cancelButton.setVisible(false);
        closeRoButton.setVisible(true);
    }

    public String getMainClassName() {
        return mainClassName;
    }

    public void setMainClassName(String mainClassName) {
        this.mainClassName = mainClassName;
    }

    public int getTabbedWidth() {
        return tabbedWidth;
    }

    public void setTabbedWidth(int tabbedWidth) {
        this.tabbedWidth = tabbedWidth;
    }

    public List<WizardConfig> getTabsList() {
        return tabsList;
    }

    public void setTabsList(List<WizardConfig> tabsList) {
        this.tabsList = tabsList;
    }

    public Map<String, AbstractTabViewModel> getModels() {
        return models;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public String getMainHelpURL() {
        return mainHelpURL;
    }

    public void setMainHelpURL(String mainHelpURL) {
        this.mainHelpURL = mainHelpURL;
    }

    public WizardComposer getFatherComposer() {
        return fatherComposer;
    }

    public void setFatherComposer(WizardComposer fatherComposer) {
        this.fatherComposer = fatherComposer;
    }

    public Button getCloseButton() {
        return closeButton;
    }

    public A getCloseLinkX() {
        return closeLinkX;
    }

    public Layout getLayoutNext() {
        return layoutNext;
    }

    public Layout getLayoutOk() {
        return layoutOk;
    }

    public Layout getLayoutOnlyOk() {
        return layoutOnlyOk;
    }

    public Layout getLayoutClose() {
        return layoutClose;
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getOnlyOkButton() {
        return onlyOkButton;
    }

    public Button getNextButton() {
        return nextButton;
    }

    public boolean isShowTipsText() {
        return showTipsText;
    }

    public void setShowTipsText(boolean showTipsText) {
        this.showTipsText = showTipsText;
    }

    public boolean isShowOneTab() {
        return showOneTab;
    }

    public void setShowOneTab(boolean showOneTab) {
        this.showOneTab = showOneTab;
    }

    public Tabbox getTabBox() {
        return tabBox;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isValidationInProgress() {
        return validationInProgress;
    }

    public void setValidationInProgress(boolean validationInProgress) {
        this.validationInProgress = validationInProgress;
    }

    public boolean isViewInReadOnlyMode() {
        return isViewInReadOnlyMode;
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(Tab currentTab) {
        this.currentTab = currentTab;
    }
}
