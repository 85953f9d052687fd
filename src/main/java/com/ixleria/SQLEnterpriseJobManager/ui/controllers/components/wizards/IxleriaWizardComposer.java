/*
 * Drives a tabbed wizard: a subclass supplies the step configurations, which the constructor keeps
 * in tabsList and doAfterCompose turns into wizard steps, one per config in list order.
 * doAfterCompose also routes cancel and the panel's close event to close() and submit to
 * onFinish(), and disables the component tree when the session is read-only. Each tab view model
 * registers itself through registerModel, which gives it the next index, and selectTab later swaps
 * in a saved model's tab and state. The enclosing window is found through this component's parent,
 * and its pixel position and size are parsed on demand.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaWizardStep;

import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.util.Pair;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Window;

public abstract class IxleriaWizardComposer extends SelectorComposer<IxleriaTabbedWizard> {
	protected static final Logger log = Logger.getLogger(IxleriaWizardComposer.class);
	private static final long serialVersionUID = 1L;
	private String mainClassName = "";
	/**
	 * Step configurations as returned by the subclass at construction; doAfterCompose and the
	 * position-based help lookups read this list, not a fresh call.
	 */
	private List<WizardConfig> tabsList;
	private IxleriaWizardComposer fatherComposer;
	/**
	 * Registered tab models keyed by model id; a second model with the same id replaces the first
	 * here, while keys still gets a second entry.
	 */
	private Map<String, IxleriaAbstractTabViewModel> models;
	/**
	 * Model ids in registration order, so an id's position in this list equals the index
	 * registerModel gave its model.
	 */
	private List<String> keys = new ArrayList<String>();
	private String mainHelpURL = "";
	private boolean showTipsText;
	private boolean showTipsOne;
	private boolean showTipsDiv;
	/**
	 * Built lazily by getTabPositionByName and never rebuilt once set.
	 */
	private Map<String, Integer> tabPositionByName;
	private int totalTabs;
	public boolean valid = true;
	public boolean validationInProgress = false;
	protected AnnotateDataBinder binder = null;
	protected boolean isViewInReadOnlyMode = false;
	private Window window;
	private boolean showOneTab;

	public IxleriaWizardComposer() {
		setShowTipsText(true);
		setShowTipsOne(false);
		setTabsList(getAvailableWizardConfigList());
		setShowTipsDiv(true);
		models = new HashMap<String, IxleriaAbstractTabViewModel>();
	}

	private void setShowTipsDiv(boolean b) {
		this.showTipsDiv = b;
	}

	/**
	 * Builds the map on the first call from a fresh getAvailableWizardConfigList() call, mapping
	 * each tab name to its list position, e.g. tabs "Source", "Target" give Source→0, Target→1. A
	 * repeated name keeps the later position. If the list is null, null is returned and the build
	 * is retried on the next call.
	 */
	public Map<String, Integer> getTabPositionByName() {
		List<WizardConfig> availableWizards = this.getAvailableWizardConfigList();
		if (this.tabPositionByName == null && availableWizards != null) {
			this.tabPositionByName = new HashMap<String, Integer>();
			for (int i = 0; i < availableWizards.size(); i++) {
				this.tabPositionByName.put(availableWizards.get(i).getTabName(), i);
			}
		}
		return this.tabPositionByName;
	}

	public abstract List<WizardConfig> getAvailableWizardConfigList();

	/**
	 * Called by the submit listener; here it only runs validate(), which does nothing in this
	 * class, so subclasses override one or both.
	 */
	public void onFinish() {
		this.validate();
		return;
	}

	public void validate() {
		return;
	}

	/**
	 * Positions at or past the list size give a new empty list rather than throwing.
	 */
	public List<String> getHelpByPosition(int position) {
		if (this.tabsList.size() > position) {
			return this.tabsList.get(position).getTabHelp();
		}
		return new ArrayList<String>();
	}

	/**
	 * Positions at or past the list size give an empty string.
	 */
	public String getHelpURLByPosition(int position) {
		if (this.tabsList.size() > position) {
			return this.tabsList.get(position).getHelpUrl();
		}
		return "";
	}

	/**
	 * Throws if the subclass supplied an empty list.
	 */
	public WizardConfig getFirstTab() {
		return this.tabsList.get(0);
	}

	@Override
	public void doAfterCompose(@NonNull IxleriaTabbedWizard comp) throws Exception {
		super.doAfterCompose(comp);
		comp.setComposer(this);
		// The wizard panel gets a fixed pixel size here, whatever the page declares.
		comp.getWizardPanel().setWidth("1072px");
		comp.getWizardPanel().setHeight("720px");

		// Every ON_CLOSE listener present at this point is removed, so the handler added below is
		// the only close handling attached by this method.
		Iterable<EventListener<? extends Event>> eventListeners = comp.getWizardPanel().getEventListeners
				(Events.ON_CLOSE);
		for (EventListener<? extends Event> eventListener : eventListeners) {
			comp.getWizardPanel().removeEventListener(Events.ON_CLOSE, eventListener);
		}
		List<IxleriaWizardStep> wizardSteps = new ArrayList<>();
		for (WizardConfig config : this.tabsList) {
			// An empty main title falls back to the tab name, e.g. title "" with tab "Source"
			// gives a step titled "Source".
			String mainTitle = (config.getMainTitle().length() > 0) ? config.getMainTitle() : config.getTabName();
			IxleriaWizardStep step = new IxleriaWizardStep(config.getTabName(), mainTitle, config.getZulName());
			wizardSteps.add(step);


		}

		comp.setSteps(wizardSteps);

		// Exceptions from close() or onFinish() are logged by message only and never reach the
		// wizard.
		comp.setOnCancelListener(new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				try {
					close();
				} catch (Exception ex) {
					log.error(ex.getMessage());
				}
			}
		});

		comp.setOnSubmitListener(new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				try {
					onFinish();
				} catch (Exception ex) {
					log.error(ex.getMessage());
				}
			}
		});

		comp.getWizardPanel().addEventListener(Events.ON_CLOSE, new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				try {
					close();
				} catch (Exception ex) {
					log.error(ex.getMessage());
				}
				// Stopping propagation keeps the close event from going on after close() has
				// handled it.
				event.stopPropagation();
			}
		});

		// The read-only flag is checked once, at compose time; later changes to the session do not
		// affect this view.
		if (SessionUtil.isReadOnly()) {
			this.setViewInReadOnlyMode(comp);
		}
	}

	/**
	 * The index is the size of keys before the add, so the first model gets 0, the second 1, and
	 * so on; totalTabs counts every call, duplicates included.
	 */
	public void registerModel(@NonNull IxleriaAbstractTabViewModel model) {
		int index = this.keys.size();
		this.models.put(model.getModelId(), model);
		this.keys.add(model.getModelId());
		model.setIndex(index);
		totalTabs++;
	}


	/**
	 * Both branches detach the parent window, but in read-only mode closeWindow() is bypassed, so
	 * a subclass override of closeWindow runs only when the view is editable.
	 */
	protected void close() {
		if (this.isViewInReadOnlyMode) {
			Window wnd = (Window) this.getSelf().getParent();
			wnd.detach();
		} else {
			this.closeWindow();
		}
	}

	protected void closeWindow() {
		this._closeWindow();
	}

	private void _closeWindow() {
		Window wnd = (Window) this.getSelf().getParent();
		wnd.detach();
	}

	/**
	 * Returns early while valid is false; otherwise the base class saves nothing.
	 */
	public void saveData() {
		if (!this.isValid()) {
			return;
		}
	}

	public boolean isShowTipsDiv() {
		return this.showTipsDiv;
	}

	public boolean isShowTipsOne() {
		return showTipsOne;
	}

	public void setShowTipsOne(boolean showTipsText) {
		this.showTipsOne = showTipsText;
	}


	/**
	 * Returns (left, top) as an x, y pair; e.g. left "120px" and top "40px" give (120, 40). Both
	 * values must be set and of the form "<integer>px", or parsing throws.
	 */
	public Pair<Integer, Integer> getXY() {
		Window win = this.getWindow();
		String topPXInString = win.getTop();
		String leftPXInString = win.getLeft();
		// strip the trailing "px" unit before parsing
		int topInt = Integer.parseInt(topPXInString.substring(0, topPXInString.length() - 2));
		int leftInt = Integer.parseInt(leftPXInString.substring(0, leftPXInString.length() - 2));
		return new Pair<>(leftInt, topInt);
	}

	/**
	 * The first lookup finds this component by id on the current execution's desktop and caches
	 * its parent, so the first call needs a current execution.
	 */
	protected Window getWindow() {
		if (this.window != null) {
			return this.window;
		}
		Desktop desktop = Executions.getCurrent().getDesktop();
		Component cmp = WebUtil.getComponentById(desktop, this.getSelf().getId());
		this.window = (Window) cmp.getParent();
		return this.window;
	}

	/**
	 * Same "<integer>px" parsing as getXY, e.g. width "1072px" gives 1072; this reads the window,
	 * not the wizard panel.
	 */
	public Dimension getDimension() {
		Window win = this.getWindow();
		String widthPXString = win.getWidth();
		String heightPXString = win.getHeight();
		int widthInt = Integer.parseInt(widthPXString.substring(0, widthPXString.length() - 2));
		int heightInt = Integer.parseInt(heightPXString.substring(0, heightPXString.length() - 2));
		return new Dimension(widthInt, heightInt);
	}

	protected void setViewInReadOnlyMode(Component comp) {
		// The flag is set before the children are disabled, and close() later reads it to choose
		// its branch.
		this.isViewInReadOnlyMode = true;
		WebUtil.disableChildrenFrom(comp, true);
	}

	/**
	 * When a saved model exists, its tab component replaces the current one. appendChild puts it
	 * last among the parent's children. The properties are then copied and the tab is rewired, and
	 * all bindings are notified. A saved model without a tab (a bare one an opener registered before
	 * the step page was composed) holds nothing to copy and is skipped. Failures are only logged.
	 */
	public void selectTab(IxleriaAbstractTabViewModel model) {
		try {
			if (model.getExistModel() != null && model.getExistModel().getCurrentTab() != null) {
				if (model.getExistModel().getCurrentTab() != null) {
					// The parent is taken before removal, so the model's current tab must still be
					// attached here.
					Component parent = model.getCurrentTab().getParent();
					parent.removeChild(model.getCurrentTab());
					model.setCurrentTab(model.getExistModel().getCurrentTab());
					parent.appendChild(model.getCurrentTab());
				}
				try {
					// Copies from the saved model (second argument) into this model, after the tab
					// swap.
					BeanUtils.copyProperties(model, model.getExistModel());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				// Wiring runs after the swap, so components and listeners are bound from the tab
				// just appended.
				Selectors.wireComponents(model.getCurrentTab(), model, false);
				Selectors.wireEventListeners(model.getCurrentTab(), model);
				// "*" marks every property of the model as changed; the null queue name and scope
				// select the default queue.
				BindUtils.postNotifyChange(null, null, model, "*");
			}
		} catch (UiException ex) {
			log.info(ex.getMessage());
		} catch (Exception e) {
			log.info(e.getMessage());
		}
	}

	public String getMainClassName() {
		return mainClassName;
	}

	public void setMainClassName(String mainClassName) {
		this.mainClassName = mainClassName;
	}

	public List<WizardConfig> getTabsList() {
		return tabsList;
	}

	public void setTabsList(List<WizardConfig> tabsList) {
		this.tabsList = tabsList;
	}

	public IxleriaWizardComposer getFatherComposer() {
		return fatherComposer;
	}

	public void setFatherComposer(IxleriaWizardComposer fatherComposer) {
		this.fatherComposer = fatherComposer;
	}

	public Map<String, IxleriaAbstractTabViewModel> getModels() {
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

	public boolean isShowTipsText() {
		return showTipsText;
	}

	public void setShowTipsText(boolean showTipsText) {
		this.showTipsText = showTipsText;
	}

	/**
	 * valid is public and starts true; saveData() returns early while it is false.
	 */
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

	public boolean isShowOneTab() {
		return showOneTab;
	}

	public void setShowOneTab(boolean showOneTab) {
		this.showOneTab = showOneTab;
	}
}
