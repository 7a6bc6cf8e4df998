/*
 * Declares paged Summary listing by page index and single-Summary lookup by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Summary;

import java.util.List;

public interface SummaryRepository {

    List<Summary> fetchAll(int pageIndex);

    Summary fetchDetails(long summaryId);
}
