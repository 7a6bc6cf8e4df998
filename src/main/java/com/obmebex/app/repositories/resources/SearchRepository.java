package com.obmebex.app.repositories.resources;

import com.obmebex.app.internal.search.SearchResult;

/**
 * Runs a text search; SearchActivity treats a null result as a failure.
 */
public interface SearchRepository {

    SearchResult searchFor(String search);
}
