/*
 * Binding list model that passes the list and live flag to its parent but overrides sort with an
 * empty body, so sort requests leave item order unchanged.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist;

import java.util.Comparator;
import java.util.List;

import org.zkoss.zkplus.databind.BindingListModelList;

public class CustomBindingListModelList<T> extends BindingListModelList<T>{
	
	private static final long serialVersionUID = 1L;

	public CustomBindingListModelList(List<T> list, boolean live) {
		super(list, live);
	}

	/**
	 * Sorting of the list is disabled for this model.
	 * */
	@Override
	public void sort(Comparator<T> cmpr, boolean ascending){
		
	}
}
