/*
 * Lists exhibitors, or sponsors when the sponsors extra is true, in a grid that loads pages in the
 * background and appends them as the user scrolls to the end. Each fetch passes the current list
 * size as its offset. The loading flag keeps the scroll listener from starting another fetch until
 * the page is appended. Categories are fetched once, and the filter dialog turns the chosen
 * category names into a comma-joined id string for filtered fetches. Tapping an item opens its
 * details screen.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.GridView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.exhibitor_list)
@OptionsMenu(R.menu.people)
public class ExhibitorListActivity extends AppCompatActivity {

    private static final String NO_FILTER = "no_filter";

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected GridView exhibitorList;

    /**
     * Decides the title, the repository used for paging, and the sponsor flag passed to details,
     * and removes the toolbar menu.
     */
    @Extra
    protected boolean sponsors;

    private ExhibitorAdapter exhibitorsAdapter;

    /**
     * Backs the adapter, and its size is the next fetch offset. Applying a filter replaces it
     * rather than clearing it, which lets renderExhibitor tell old pages from new ones.
     */
    private List<Exhibitor> loadedExhibitors;
    private List<BussinessCategoryPayload> categoryPayloads;

    /**
     * Stays true from the start of a fetch until its page is appended. An empty page never reaches
     * renderExhibitor, so loading stays true and scrolling starts no further fetches, which ends
     * paging.
     */
    private boolean loading;
    /**
     * Chooses which of the two fetches the scroll listener repeats.
     */
    private boolean isFiltered = false;
    private String categoryId;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle(sponsors ? R.string.sponsor_title : R.string.exhibitor_title);
    }


    /**
     * categoryPayloads stays null until this background call returns, and after a failed one.
     * getCategoryNames and getCategoryId need it set, so filter does nothing until then.
     */
    @Background
    protected void fetchCategories() {
        categoryPayloads = Repository.get().forExhibitor().fetchBussinessCategories();
    }

    @AfterViews
    protected void showExhibitorList() {
        fetchCategories();
        loadedExhibitors = new ArrayList<>();
        exhibitorsAdapter = new ExhibitorAdapter(loadedExhibitors, this);
        exhibitorList.setAdapter(exhibitorsAdapter);

        // loading is set before the listener is attached, so an onScroll on the still-empty grid
        // does not start a second fetch beside the first.
        loading = true;
        setupScroll();
        fetchExhibitorList();
    }



    @Background
    protected void fetchExhibitorList() {
        loading = true;
        // This is the list this fetch was started for. Its size is the offset: 0 for the first
        // page, then for example 20 after a 20-item page.
        final List<Exhibitor> target = loadedExhibitors;
        final List<Exhibitor> exhibitors = sponsors ?
                Repository.get().forSponsor().fetchAll(target.size())
                : Repository.get().forExhibitor().fetchAll(target.size());

        if (!exhibitors.isEmpty()) {
            renderExhibitor(target, exhibitors);
        }
    }

    @Background
    protected void fetchFilteredExhibitorList() {
        loading = true;
        final List<Exhibitor> target = loadedExhibitors;
        // The offset counts only filtered items, because the list was emptied when the filter was
        // applied.
        final List<Exhibitor> exhibitors = Repository.get().forExhibitor().fetchFiltered(getCategoryId(), target.size());

        if (!exhibitors.isEmpty()) {
            renderExhibitor(target, exhibitors);
        }
    }

    /**
     * Joins the ids of the selected names with commas in selection order. Picking "A" then "B"
     * with ids 3 and 7 gives "3,7", and a name missing from the payloads adds an empty id, as in
     * "3,".
     */
    private String getCategoryId() {
        final StringBuilder categoryId = new StringBuilder();
        for (int i = 0; i < selectedCategories.size(); i++) {
            if (i > 0) categoryId.append(",");
            categoryId.append(getCategoryId(selectedCategories.get(i)));
        }

        return categoryId.toString();
    }

    private String getCategoryId(String categoryName) {
        // Linear search by exact name. The first payload with that name wins, and no match yields
        // the empty string.
        for (BussinessCategoryPayload payload : categoryPayloads) {
            if (payload.getName().equals(categoryName)) {
                return payload.getCategoryId();
            }
        }

        return "";
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the sponsors check can be true here, so the sponsor list shows no filter item.
        if (sponsors || "enfope".equals("expomafe"))
            toolbar.getMenu().clear();
        return super.onCreateOptionsMenu(menu);
    }

    @OptionsItem
    protected void filter() {
        if (categoryPayloads == null) return;
        // Created on the first open and kept afterwards, so earlier picks appear checked the next
        // time.
        if (selectedCategories == null) {
            selectedCategories = new ArrayList<>();
        }
        // Rebuilt from the payloads on each open. The click listener and getSelectedArray index
        // into this same array, so positions match the dialog rows.
        categoryNames = getCategoryNames();
        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setTitle("Filtrar por:")
                .setMultiChoiceItems(categoryNames, getSelectedArray(),
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Toggles change selectedCategories at once, so they stay even
                                // if the dialog is cancelled.
                                if (isChecked) {
                                    selectedCategories.add(categoryNames[which]);
                                } else {
                                    selectedCategories.remove(categoryNames[which]);
                                }
                            }
                        })
                .setPositiveButton("Filtrar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh list in both the field and the adapter empties the grid and
                        // restarts the offset at zero, for the filtered results or, with nothing
                        // selected, for the unfiltered list again.
                        loadedExhibitors = new ArrayList<>();
                        exhibitorsAdapter.setExhibitors(loadedExhibitors);
                        exhibitorsAdapter.notifyDataSetChanged();
                        if (selectedCategories.size() == 0) {
                            isFiltered = false;
                            fetchExhibitorList();
                        } else {
                            isFiltered = true;
                            fetchFilteredExhibitorList();
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("Cancelar", null);

        alert.create().show();
    }

    private String[] getCategoryNames() {
        final String[] categoriesArray = new String[categoryPayloads.size()];
        for (int i = 0; i < categoryPayloads.size(); i++) {
            categoriesArray[i] = categoryPayloads.get(i).getName();
        }

        return categoriesArray;
    }

    public boolean[] getSelectedArray() {
        // One flag per dialog row, true where that name is already selected. It needs
        // categoryNames assigned first, as filter does just before.
        boolean[] selected = new boolean[categoryNames.length];
        for (int i = 0; i < categoryNames.length; i++) {
            selected[i] = selectedCategories.contains(categoryNames[i]);
        }
        return selected;
    }

    private void setupScroll() {
        exhibitorList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                if (!isFiltered) {
                    // A fetch starts once the last item is on screen and none is running. onScroll
                    // fires repeatedly while scrolling, so the loading flag is what prevents
                    // duplicate requests.
                    if (exhibitorList.getLastVisiblePosition() == total - 1 && !loading)
                        fetchExhibitorList();
                } else {
                    if (exhibitorList.getLastVisiblePosition() == total - 1 && !loading)
                        fetchFilteredExhibitorList();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    /**
     * Runs on the UI thread because the adapter must be notified there. The appended size becomes
     * the next fetch offset, so loading is reset only here, where the scroll listener reads it. A
     * page fetched for a list that a filter has since replaced is dropped.
     */
    @UiThread
    protected void renderExhibitor(List<Exhibitor> target, List<Exhibitor> exhibitors) {
        if (target != loadedExhibitors) return;
        loading = false;
        loadedExhibitors.addAll(exhibitors);
        exhibitorsAdapter.notifyDataSetChanged();
    }

    @ItemClick
    protected void exhibitorListItemClicked(Exhibitor exhibitor) {
        // Passes the exhibitor's id and name, and forwards the sponsors flag unchanged.
        ExhibitorDetailsActivity_.intent(this)
                .id(exhibitor.id)
                .name(exhibitor.name)
                .sponsor(sponsors)
                .start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }




    /**
     * Holds the names shown in the latest filter dialog. selectedCategories holds the picks by
     * name, not id, and stays null until the first dialog opens.
     */
    private String[] categoryNames;
    private List<String> selectedCategories;

}
