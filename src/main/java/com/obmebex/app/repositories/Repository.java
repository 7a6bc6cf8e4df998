/*
 * Single access point from screens and services to the data layer. get always returns the same
 * instance, created when the class loads. Each for method builds a new production repository on
 * every call, so callers share no repository object through this class.
 */
package com.obmebex.app.repositories;

import com.obmebex.app.repositories.production.ProductionChatRepository;
import com.obmebex.app.repositories.production.ProductionExhibitorRepository;
import com.obmebex.app.repositories.production.ProductionSearchRepository;
import com.obmebex.app.repositories.production.ProductionSponsorRepository;
import com.obmebex.app.repositories.production.ProductionSummaryRepository;
import com.obmebex.app.repositories.resources.ChatRepository;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.repositories.resources.SearchRepository;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.repositories.resources.SummaryRepository;

/**
 * The screens' way to the data layer: each method gives the repository over the event's API.
 */
public class Repository {

    private static final Repository INSTANCE = new Repository();

    public static Repository get() {
        return INSTANCE;
    }

    public ExhibitorRepository forExhibitor() {
        return new ProductionExhibitorRepository();
    }

    public SponsorRepository forSponsor() {
        return new ProductionSponsorRepository();
    }

    public SummaryRepository forSummary() {
        return new ProductionSummaryRepository();
    }

    public ChatRepository forChat() {
        return new ProductionChatRepository();
    }

    /**
     * Every caller, SearchActivity among them, gets its search source here, so changing the
     * returned class changes it for all of them at once.
     */
    public SearchRepository forSearch() {
        return new ProductionSearchRepository();
    }
}
