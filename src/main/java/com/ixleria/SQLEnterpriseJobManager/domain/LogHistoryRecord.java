/*
 * Holds one log entry and fetches that entry's event history on demand through a pluggable
 * retriever keyed by its logId. Lombok generates the accessors and both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LogHistoryRecord {

    /**
     * Callback that supplies the event list for a log id; getHistory passes this record's own
     * logId to it.
     */
    public interface LogHistoryRetriever {

        public List<?> getEventsHistory( final int logId );

    }

    protected int    logId;
    public    Date   eventTime;
    protected String logType;
    protected String logUser;
    protected String logSqlServer;
    protected String logInfo;

    private List<?> stepsCache = new ArrayList<>();

    protected LogHistoryRetriever logHistoryRetriever;


    private List<?>                historyCache   = new ArrayList<>();
    private boolean                detailLoaded   = false;

    // Derived from the steps cache rather than the stored flag
    public boolean isDetailLoaded() {
        return stepsCache.size() > 0 ;
    }

    /**
     * Each call discards the previous list and asks the retriever again. With no retriever set, it
     * returns a fresh empty list.
     */
    public List<?> getHistory() {
        historyCache = new ArrayList<>();
        if(logHistoryRetriever != null)
            historyCache = logHistoryRetriever.getEventsHistory(logId);
        return historyCache;
   }


}
