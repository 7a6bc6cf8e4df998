/*
 * Holds the summaries one search found, which SearchActivity lists in the given order.
 */
package com.obmebex.app.internal.search;

import com.obmebex.app.values.Summary;

import java.util.List;

/**
 * What a search found.
 */
public class SearchResult {

    public final List<Summary> summaries;

    public SearchResult(List<Summary> summaries) {
        this.summaries = summaries;
    }
}
