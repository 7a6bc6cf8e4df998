package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.values.Venue;

import java.util.List;

/**
 * Fetches one event's categories, and, for a category id, the venues with the talks held there.
 */
public interface CategoriesRepository {

    GeneralCategoriesPayLoad fetchCategories(int eventId);

    List<Venue> fetchTalksByCategory(String categoryId);
}
