/*
 * Relays a range change from the #customFilterRange component to bound view models. It posts the
 * global command onCusRangeChanged, carrying the event data as text under the key stringJSON.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.bind.BindUtils;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zul.Window;

public class CustomRangeFilter extends SelectorComposer<Window> {

    @Override
    public void  doAfterCompose(Window component) throws Exception {
        super.doAfterCompose(component);
    }

    @Listen("onRangeChanged = #customFilterRange")
    public void onRangeChanged(Event event){
        Map<String, Object> args = new HashMap<>();
        // The data is turned into a string without a null check, so an event with no data throws
        // here; null queue arguments post on the default queue.
        args.put("stringJSON",event.getData().toString());
        BindUtils.postGlobalCommand(null,null,"onCusRangeChanged",args);
    }
}
