/*
 * Searches the event's summaries when the user submits a query, and lists what it finds. The menu
 * expands the toolbar's search field at once. A submitted query calls search, which runs on a
 * background thread and asks the search repository. It then hands the outcome to a UI-thread
 * method: a toast when the result is null, a new list adapter otherwise. Tapping a row opens that
 * summary's details, and the home button finishes the screen.
 */
package com.obmebex.app.internal.search;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.summary.SummaryAdapter;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Searches the event's summaries for the text submitted in the toolbar and lists what it finds.
 */
@EActivity(R.layout.summary_list)
@OptionsMenu(R.menu.summary_search)
public class SearchActivity extends AppCompatActivity {
    @ViewById protected Toolbar toolbar;
    @ViewById protected ListView summaryList;

    /**
     * Runs after the views are bound, so toolbar is set before it becomes the action bar;
     * getSupportActionBar returns the bar only after setSupportActionBar.
     */
    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchBar = menu.findItem(R.id.action_search);
        // Expanded at once so the field is open for typing as soon as the screen shows.
        MenuItemCompat.expandActionView(searchBar);
        ((SearchView) searchBar.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's default submit handling in place; search
                // returns at once because its work runs in the background.
                search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone changes nothing here; only a submitted query searches.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Background
    protected void search(String query) {
        final SearchResult result = Repository.get().forSearch().searchFor(query);
        // A null result marks a failed fetch; an empty list is still rendered, as an empty list.
        if (result == null) showErrorMessage();
        else renderResult(result);
    }

    @UiThread
    protected void showErrorMessage() {
        Toast.makeText(this, "Erro ao buscar os dados, verifique a conexão e tente novamente", Toast.LENGTH_SHORT).show();
    }

    @UiThread
    protected void renderResult(SearchResult result) {
        // A new adapter per search replaces the earlier results instead of adding to them.
        summaryList.setAdapter(new SummaryAdapter(result.summaries, this));
    }

    @ItemClick
    protected void summaryListItemClicked(Summary summary) {
        SummaryDetailsActivity_.intent(this).id(summary.id).title(summary.title).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
