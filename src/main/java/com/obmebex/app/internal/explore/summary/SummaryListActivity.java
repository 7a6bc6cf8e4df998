/*
 * Lists summaries loaded from the repository and lets the user filter them with a search view.
 * showSummaryList creates an empty list and an adapter over it, shows a modal progress dialog and
 * starts fetchSummary. fetchSummary loads on a background thread and hands the result to
 * renderSummary on the UI thread, where the list grows, the rows are refreshed and the dialog
 * closes. Tapping a row opens the details screen with that summary's fields as extras, and typing
 * in the search field reruns the adapter's filter.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.summary_list)
@OptionsMenu(R.menu.summary_search)
public class SummaryListActivity extends AppCompatActivity{
    private SummaryAdapter summaryAdapter;
    /**
     * List passed to the adapter; renderSummary appends to it, and its size is what fetchSummary
     * sends to the repository.
     */
    private List<Summary> loadedSummaries;
    @ViewById protected Toolbar toolbar;
    @ViewById protected ListView summaryList;
    private ProgressDialog progressDialog;
    @OptionsMenuItem(R.id.action_search) MenuItem menuSearch;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showSummaryList() {
        summaryList = findViewById(R.id.summary_list);
        summaryList.setAdapter(summaryAdapter);
        loadedSummaries = new ArrayList<>();
        summaryAdapter = new SummaryAdapter(loadedSummaries, this);
        summaryList.setAdapter(summaryAdapter);
        summaryList.setTextFilterEnabled(true);
        // The dialog cannot be cancelled, so it covers the screen until renderSummary dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        fetchSummary();
    }

    @Background
    protected void fetchSummary(){
        // Runs off the UI thread and passes the number of summaries already loaded, which is 0 on
        // this screen's first fetch.
        List<Summary> summaries = Repository.get().forSummary().fetchAll(loadedSummaries.size());
        renderSummary(summaries);
    }

    @UiThread
    protected void renderSummary(List<Summary> summaries) {
        loadedSummaries.addAll(summaries);
        // Refreshes the rows through the adapter's filter with an empty query, the same path the
        // search field uses.
        summaryAdapter.getFilter().filter("");
        progressDialog.dismiss();

    }

    /**
     * AndroidAnnotations binds this to the summaryList view by its name and passes the tapped item
     * as a Summary.
     */
    @ItemClick
    public void summaryListItemClicked(Summary summary){
        // Each field travels as an extra of the same name on the details screen.
        SummaryDetailsActivity_.intent(this).id(summary.id).title(summary.title).authors(summary.authors).authorEmail(summary.authorEmail).keywords(summary.keywords).description(summary.description).fileUrl(summary.fileUrl).start();
    }

    @OptionsItem(R.id.action_search)
    protected void search(){
        SearchActivity_.intent(this).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    /**
     * The menu from the class's OptionsMenu annotation is already inflated when this runs, so
     * findItem returns the search item; expanding it shows the search field open at once.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuItem searchBar = menu.findItem(R.id.action_search);
        MenuItemCompat.expandActionView(searchBar);
        ((SearchView) searchBar.getActionView()).setOnQueryTextListener(querySendListener());
        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener(){
        return new SearchView.OnQueryTextListener() {
            // Submitting filters too but returns false so the SearchView still does its default
            // handling; each text change filters and returns true, marking it handled.
            @Override
            public boolean onQueryTextSubmit(String query) {
                summaryAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                summaryAdapter.getFilter().filter(newText);
                return true;
            }
        };
    }
}
