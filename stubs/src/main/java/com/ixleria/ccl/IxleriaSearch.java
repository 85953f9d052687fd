// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaSearch (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import java.util.List;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SerializableEventListener;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;

/**
 * A search box with a list of suggestions. Pressing Enter or picking a suggestion posts
 * {@link #ON_SEARCH} to this component, with the current text as data.
 */
public class IxleriaSearch extends Combobox {

    private static final long serialVersionUID = 1L;

    public static final String ON_SEARCH = "onSearch";

    public IxleriaSearch() {
        setAutodrop(true);
        SerializableEventListener<Event> search = new SerializableEventListener<Event>() {
            private static final long serialVersionUID = 1L;

            @Override
            public void onEvent(Event event) {
                Events.postEvent(ON_SEARCH, IxleriaSearch.this, getValue());
            }
        };
        addEventListener(Events.ON_OK, search);
        addEventListener(Events.ON_SELECT, search);
    }

    /**
     * Replaces the suggestions shown under the box.
     */
    public void setModel(List<String> suggestions) {
        setModel((ListModel<String>) new ListModelList<String>(suggestions));
    }
}
