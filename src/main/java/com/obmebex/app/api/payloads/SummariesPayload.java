/*
 * One page of summaries from fetchSummary, starting at the offset that was asked for.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Summary;

import java.util.List;

public class SummariesPayload {

    private List<Summary> summaries;

    public List<Summary> getSummaries() {
        return summaries;
    }
}
