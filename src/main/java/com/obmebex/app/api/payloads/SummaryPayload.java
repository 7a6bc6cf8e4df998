/*
 * The answer of fetchSummaryDetails, wrapping one summary.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Summary;

public class SummaryPayload {

    private Summary summary;

    public Summary getSummary() {
        return summary;
    }
}
