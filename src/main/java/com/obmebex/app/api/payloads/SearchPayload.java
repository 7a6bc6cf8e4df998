/*
 * Wraps the result object that the search call returns.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.internal.search.SearchResult;

public class SearchPayload {

    private SearchResult result;

    public SearchResult getResult() {
        return result;
    }
}
