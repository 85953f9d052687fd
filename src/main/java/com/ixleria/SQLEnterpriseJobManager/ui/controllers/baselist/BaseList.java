/*
 * Abstract ZK macro component that wraps a listbox with server-side paging, sorting, column hiding
 * and a header context menu. Subclasses supply the listbox, the paginal, the sort listener and the
 * data-loading methods. This class registers the paging and sort listeners, turns a page change
 * into a row offset for loadPageData, and keeps the current page, page size and hidden-column
 * labels as shared state. Changing width, height or mold reloads the listbox and rebuilds the
 * column menu, so the wired components must exist first.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.ext.Paginal;

// BaseList is the abstract class that contains all the methods and objects that allow the customization of the
// listboxes
public abstract class BaseList extends HtmlMacroComponent {
	private static final long serialVersionUID = 1L;

	@Wire
	private Div containerDiv;

	@Wire
	protected Menupopup listHeaderMenupopup;
	/**
	 * When this is null, loadComponent skips the binder reload and only rebuilds the column menu.
	 */
	protected AnnotateDataBinder dataBinder;

	/**
	 * Turns a page index into a row offset; nothing shown here assigns it, so it stays 0 until a
	 * subclass does.
	 */
	protected int currentPageSize;
	protected List<FilterProperty> currentFilters;
	protected String currentSortedColumn;
	protected boolean isCurrentSortAsc;
	protected Map<String, String> currentSummaryMetadata;

	/**
	 * Holds header labels, not column ids, of columns hidden through the menu;
	 * updateListHeaderMenuPopup reapplies them.
	 */
	protected List<String> hiddenColumns = new ArrayList<String>();

	/**
	 * Zero-based index of the last page loaded; used to roll the paginal back when navigation is
	 * refused.
	 */
	protected int currentPage = 0;

	@Wire
	private Div showImgSortColumn;

	@Override
	public void setWidth(String width) {
		super.setWidth(width);
		containerDiv.setWidth(width);
		getListbox().setWidth(width);
		loadComponent();
	}

	@Override
	public void setHeight(String height) {
		super.setHeight(height);
		containerDiv.setHeight(height);
		getListbox().setHeight(height);
		loadComponent();
	}

	public String getMold() {
		return getListbox().getMold();
	}

	// Reloads the component when the mold is changed; the mold itself is not stored
	public void setMold(String mold) {
		loadComponent();
	}

	protected abstract Listbox getListbox();

	protected abstract Paginal getPaginal();

	protected abstract EventListener<? extends Event> getOnSortEventListener();

	protected EventListener<? extends Event> getOnPagingEventListener() {
		return new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {
				PagingEvent pagingEvent = (PagingEvent) event;
				int currentPage = pagingEvent.getActivePage();
				// The offset counts rows; for example, active page 2 with a page size of 25 starts
				// at row 50.
				int offset = currentPage * currentPageSize;

				// Only change the page if nothing is selected or the user confirms leaving the selection;
				// otherwise the paginal is reset to the current page
				if (canNavigate()) {
					loadPageData(offset, currentPageSize);

					// Recorded only after the load, so a refused navigation keeps the previous
					// page index.
					BaseList.this.setCurrentPage(currentPage);
				} else {
					getPaginal().setActivePage(getCurrentPage());
				}
			}
		};
	}

	// Asks the user for confirmation when the listbox has selected items
	private boolean canNavigate() {
		boolean res = true;

		if (hasSelectedItems()) {
			res = WebUtil.showMessageBoxWithUserPreference("Sjm.Labels.can-navigate-message", "Sjm.Labels.can-navigate-title", getUserPreferenceKey());
		}

		return res;
	}

	protected boolean hasSelectedItems() {
		return getListbox().getSelectedCount() > 0;
	}

	protected abstract String getUserPreferenceKey();

	protected abstract void loadPageData(int offset, int pageSize);

	protected abstract void loadSortedPageData(String sortColumn, boolean isAscending);

	protected abstract void loadFilteredPageData(List<FilterProperty> filters);

	protected void loadComponent() {
		if (dataBinder != null) {
			dataBinder.loadComponent(getListbox());
		}

		updateListHeaderMenuPopup();
	}

	public List<String> getHiddenColumns() {
		return hiddenColumns;
	}

	public void loadInitialPageData() {
		// Starts from whatever page the paginal already shows; while currentPageSize is 0, every
		// page maps to offset 0 and a page size of 0.
		int offset = getPaginal().getActivePage() * currentPageSize;

		loadPageData(offset, currentPageSize);
	}

	/**
	 * Flips the visibility of every header whose columnId attribute equals the given id, skipping
	 * headers without that attribute. Unlike the menu, this leaves hiddenColumns untouched.
	 */
	public void toogleColumnDisplay(String columnId) {
		Listhead listHeader = getListbox().getListhead();
		List<Component> childrens = listHeader.getChildren();
		for (Component child : childrens) {
			Listheader columnHeader = (Listheader) child;
			if (columnHeader.getAttribute("columnId") != null && columnHeader.getAttribute("columnId").toString().equals(columnId)) {
				columnHeader.setVisible(!columnHeader.isVisible());
			}
		}
	}

	/**
	 * Returns the visibility of the first header with a matching columnId, or false when none
	 * matches.
	 */
	public boolean isColumnVisible(String columnId) {
		Listhead listHeader = getListbox().getListhead();
		List<Component> childrens = listHeader.getChildren();
		for (Component child : childrens) {
			Listheader columnHeader = (Listheader) child;
			if (columnHeader.getAttribute("columnId") != null && columnHeader.getAttribute("columnId").toString().equals(columnId)) {
				return columnHeader.isVisible();
			}
		}

		return false;
	}

	public void addSortingListeners() {
		Listhead listHeader = getListbox().getListhead();
		List<Component> childrens = listHeader.getChildren();
		for (Component child : childrens) {
			Listheader columnHeader = (Listheader) child;
			columnHeader.addEventListener("onSort", getOnSortEventListener());
		}
	}

	public void addPagingListeners() {
		getPaginal().addEventListener("onPaging", getOnPagingEventListener());
	}

	public void updateListHeaderMenuPopup() {
		// Clear entries
		listHeaderMenupopup.getChildren().removeAll(listHeaderMenupopup.getChildren());
		Listhead listhead = getListbox().getListhead();
		for (Component cmp : WebUtil.getChildrenByClass(listhead, Listheader.class)) {
			Listheader hdr = (Listheader) cmp;
			// Headers with a null or empty label get no menu item, so they cannot be hidden from
			// the menu.
			if (hdr.getLabel() != null && !hdr.getLabel().isEmpty()) {
				Menuitem menuItem = new Menuitem(hdr.getLabel());
				menuItem.addEventListener("onClick", getOnClickShowHideColumnOptionListener());
				menuItem.setAttribute("columnHeader", hdr);
				// A label listed in hiddenColumns is hidden again here, so hiding survives a
				// rebuild; the item's check mark then mirrors the header's visibility.
				if (hiddenColumns.contains(hdr.getLabel()))
					hdr.setVisible(false);
				menuItem.setChecked(true);
				menuItem.setChecked(hdr.isVisible());
				listHeaderMenupopup.getChildren().add(menuItem);
			}
		}
		getListbox().getListhead().setMenupopup("");
		showImgSortColumn.setPopup("listHeaderMenupopup");
	}

	// Show or hide columns on select/unselect from contextmenu
	private EventListener<Event> getOnClickShowHideColumnOptionListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				Menuitem menuItem = (Menuitem) event.getTarget();
				Listheader hdr = (Listheader) menuItem.getAttribute("columnHeader");
				// The check state is flipped by hand and then drives both the header's visibility
				// and hiddenColumns. For example, unchecking a visible "Name" column hides it and
				// adds "Name" to hiddenColumns.
				menuItem.setChecked(!menuItem.isChecked());
				hdr.setVisible(menuItem.isChecked());
				if (menuItem.isChecked()) {
					hiddenColumns.remove(hdr.getLabel());
				} else
					hiddenColumns.add(hdr.getLabel());
			}
		};
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
