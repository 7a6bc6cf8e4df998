/*
 * Robolectric tests that drive the app's screens as a user would, against a local API server the
 * ApiStandIn rule runs for each test. Intents come from AreaCreator's list for the event key
 * "enfope", and screens are built and set up through Robolectric. Helpers read list items, tap
 * rows and pop the next started intent. Data loads on background threads, so every assertion on
 * fetched data waits first through await, which polls while running the main looper.
 */
package com.obmebex.app.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.ApiStandIn;
import com.obmebex.app.MainActivity_;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.AreaCreator;
import com.obmebex.app.internal.explore.WebViewCustomActivity_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Summary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obmebex.app.ApiStandIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens, opened as the launcher's explore areas open them, over the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each test gets its own server process, started before it and killed after it.
     */
    @Rule
    public ApiStandIn api = new ApiStandIn();

    /**
     * Indexes follow the launcher's order, as the first test below checks: 0 site, 1 videos, 2
     * exhibitors, 3 sponsors, 4 summaries.
     */
    private static Intent area(int index) {
        return AreaCreator.createFor("enfope", RuntimeEnvironment.getApplication()).get(index).target;
    }

    /**
     * Points the intent at the given screen class, then runs the activity through create, start
     * and resume with setup.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Reads the adapter's items rather than views, so rows scrolled out of sight count too; any
     * item that is not an Exhibitor is cast to Summary, so only these two kinds of list can be
     * read.
     */
    private static List<String> names(AdapterView<?> list) {
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final Object item = list.getAdapter().getItem(i);
            names.add(item instanceof Exhibitor ? ((Exhibitor) item).name : ((Summary) item).title);
        }
        return names;
    }

    /**
     * getChildAt takes a child index, so the view passed matches position only while the list's
     * first row is on screen.
     */
    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }

    /**
     * Pops the next started intent from Robolectric's record, so each call consumes one; it
     * returns null once none are left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * Taps each of the five areas in turn and checks both the screen it starts and the analytics
     * event it logs.
     */
    @Test
    public void exploreAreasOpenTheirScreensAndLogTheClick() {
        final Activity launcher = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final ListView areas = launcher.findViewById(R.id.exploreList);
        final List<Class<?>> screens = Arrays.asList(WebViewCustomActivity_.class, WebViewCustomActivity_.class,
                ExhibitorListActivity_.class, ExhibitorListActivity_.class, SummaryListActivity_.class);
        final List<String> events = Arrays.asList("site", "videos", "exhibitors", "sponsors", "summaries");
        // The i-th FirebaseAnalytics log entry belongs to the i-th tap, so the events list must
        // keep the tap order.
        for (int i = 0; i < 5; i++) {
            tap(areas, i);
            assertEquals(screens.get(i).getName(), nextStarted(launcher).getComponent().getClassName());
            assertEquals("event Menu Item Selected Bundle[{item name=" + events.get(i) + "}]",
                    ShadowLog.getLogsForTag("FirebaseAnalytics").get(i).msg);
        }
        // Each tap's intent was consumed above, so a further one would mean an extra screen was
        // started.
        assertNull(nextStarted(launcher));
    }

    /**
     * Site and videos open the same screen class, told apart only by the title and URL their
     * intents carry.
     */
    @Test
    public void webPagesOpenUnderTheirTitles() {
        final WebViewCustomActivity_ site = open(WebViewCustomActivity_.class, area(0));
        assertEquals("Site do evento", title(site));
        assertEquals("https://events.example/conference/", shadowOf(site.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        final WebViewCustomActivity_ videos = open(WebViewCustomActivity_.class, area(1));
        assertEquals("Vídeos", title(videos));
        assertTrue(shadowOf(videos.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl().contains("/videos"));
    }

    /**
     * The first page fills the grid with 10 exhibitors. Scrolling to the end fetches the next
     * page, which adds 1 for a total of 11. A later fetch returns an empty page, and the count
     * stays 11.
     */
    @Test
    public void exhibitorGridLoadsPageAfterPageUntilOneIsEmpty() {
        final ExhibitorListActivity_ screen = open(ExhibitorListActivity_.class, area(2));
        final AbsListView grid = screen.findViewById(R.id.exhibitorList);
        await(() -> grid.getAdapter().getCount() == 10);
        assertEquals("Expositores", title(screen));
        assertEquals(0xFF0D47A1, ((ColorDrawable) screen.findViewById(R.id.toolbar).getBackground()).getColor());
        // Scrolling far past the end reaches the last row, which triggers the next page load.
        grid.scrollListBy(5000);
        await(() -> grid.getAdapter().getCount() == 11);
        assertEquals("Clube do Livro", names(grid).get(10));
        // Down, up and down again reaches the end once more; if a further page held rows the count
        // would grow past 11.
        grid.scrollListBy(5000);
        grid.scrollListBy(-5000);
        grid.scrollListBy(5000);
        // Waiting until row 10 is visible makes sure the scroll that could load more has happened
        // before the count is checked.
        await(() -> grid.getLastVisiblePosition() == 10);
        assertEquals(11, grid.getAdapter().getCount());
    }

    /**
     * Opens the filter dialog from the menu, waits for its three category rows, toggles the given
     * positions and confirms with the positive button.
     */
    private static void filterBy(ExhibitorListActivity_ screen, int... toggled) {
        shadowOf(screen).clickMenuItem(R.id.filter);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The categories load in the background, so the rows appear only after a while.
        await(() -> dialog.getListView().getChildCount() == 3);
        assertEquals("Universidades", dialog.getListView().getAdapter().getItem(2));
        // A tap toggles a row, so tapping the same position in a second call unchecks it.
        for (int position : toggled) tap(dialog.getListView(), position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Choosing category row 2 narrows the grid to its three exhibitors; toggling it off again
     * leaves no category chosen and brings back the full first page of 10.
     */
    @Test
    public void filterShowsTheChosenCategoriesThenAllAgain() {
        final ExhibitorListActivity_ screen = open(ExhibitorListActivity_.class, area(2));
        final AdapterView<?> grid = screen.findViewById(R.id.exhibitorList);
        await(() -> grid.getAdapter().getCount() == 10);
        filterBy(screen, 2);
        await(() -> names(grid).equals(Arrays.asList("Campus Virtual", "Escola Nova", "Instituto Aprender")));
        filterBy(screen, 2);
        await(() -> grid.getAdapter().getCount() == 10 && names(grid).get(0).equals("Editora Saber"));
    }

    @Test
    public void filterWithoutTheCategoriesOpensNothing() {
        // Stopping the server before the screen opens leaves the category fetch unanswered, and
        // the test expects the filter item to open no dialog at all.
        api.after();
        shadowOf(open(ExhibitorListActivity_.class, area(2))).clickMenuItem(R.id.filter);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The sponsor area reuses the exhibitor screen with two items and its own title, shows no
     * filter item, and a tap opens exhibitor details for id 12 with the sponsor flag set.
     */
    @Test
    public void sponsorsHaveTheirTitleNoFilterAndOpenTheirDetails() {
        final ExhibitorListActivity_ screen = open(ExhibitorListActivity_.class, area(3));
        final AdapterView<?> grid = screen.findViewById(R.id.exhibitorList);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Patrocinadores", title(screen));
        assertNull(screen.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.filter));
        tap(grid, 0);
        final Intent details = nextStarted(screen);
        assertEquals(ExhibitorDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(12L, details.getLongExtra("id", 0));
        assertTrue(details.getBooleanExtra("sponsor", false));
    }

    /**
     * Opens sponsor 12's details directly, waits for the description to load, then expects the
     * place text, a hidden Twitter button and a LinkedIn button that starts an intent with the
     * record's URL.
     */
    @Test
    public void detailsShowTheFetchedFieldsAndOpenLinks() {
        final ExhibitorDetailsActivity_ screen = open(ExhibitorDetailsActivity_.class, ExhibitorDetailsActivity_
                .intent(RuntimeEnvironment.getApplication()).id(12).name("Fundação Educar").sponsor(true).get());
        final TextView description = screen.findViewById(R.id.exhibitorDescription);
        await(() -> description.getText().length() > 0);
        assertEquals("Apoio à pesquisa", description.getText().toString());
        assertEquals("Auditório", screen.<TextView>findViewById(R.id.exhibitorPlace).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.exhibitorTwitter).getVisibility());
        screen.findViewById(R.id.exhibitorLinkedin).performClick();
        assertEquals("https://linkedin.example/educar", nextStarted(screen).getDataString());
    }

    /**
     * The test expects id 99 to fail in both details screens: each closes itself and shows the
     * error toast, two toasts in all.
     */
    @Test
    public void failedFetchesCloseTheDetailsWithAMessage() {
        final Activity exhibitor = open(ExhibitorDetailsActivity_.class,
                ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(99).get());
        await(exhibitor::isFinishing);
        final Activity summary = open(SummaryDetailsActivity_.class,
                SummaryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(99).get());
        await(summary::isFinishing);
        assertEquals("Erro ao buscar os dados, verifique a conexão e tente novamente", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * The summary list filters as text is typed, and its search item hands off to SearchActivity,
     * which finds the same summary on submit.
     */
    @Test
    public void summariesFilterAsTypedAndSearchOpensTheSearchScreen() {
        final SummaryListActivity_ screen = open(SummaryListActivity_.class, area(4));
        final ListView list = screen.findViewById(R.id.summary_list);
        await(() -> list.getAdapter().getCount() == 3);
        final SearchView field = (SearchView) screen.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.action_search).getActionView();
        // Submit is false here, so the single remaining row shows that filtering happens while
        // typing.
        field.setQuery("FORMATIVA", false);
        await(() -> names(list).equals(Arrays.asList("Avaliação da aprendizagem")));
        tap(list, 0);
        // The one summary the filter keeps carries id 3.
        assertEquals(3, nextStarted(screen).getLongExtra("id", 0));
        // On this screen the search item starts SearchActivity instead of searching in place.
        shadowOf(screen).clickMenuItem(R.id.action_search);
        final Intent searching = nextStarted(screen);
        assertEquals(SearchActivity_.class.getName(), searching.getComponent().getClassName());

        final SearchActivity_ search = open(SearchActivity_.class, searching);
        final ListView results = search.findViewById(R.id.summary_list);
        ((SearchView) search.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery("avaliação", true);
        // The adapter stays null until the first result arrives, hence the null check before
        // reading names.
        await(() -> results.getAdapter() != null && names(results).equals(Arrays.asList("Avaliação da aprendizagem")));
        // Waiting for a laid-out row gives the tap below a real view to click.
        await(() -> results.getChildCount() == 1);
        tap(results, 0);
        assertEquals(3, nextStarted(search).getLongExtra("id", 0));
    }

    /**
     * Summary 1 loads its fields and logs one Summary Selected event with its id and title. It
     * shows its keywords joined by commas, and its mail and download buttons each start an intent.
     */
    @Test
    public void summaryDetailsShowTheFieldsMailAndDownload() {
        final SummaryDetailsActivity_ screen = open(SummaryDetailsActivity_.class,
                SummaryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(1).title("Formação").get());
        final TextView title = screen.findViewById(R.id.summary_title);
        await(() -> title.getText().length() > 0);
        // Index 0 holds because nothing else is logged in this test before the details load.
        final String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged.startsWith("event Summary Selected ") && logged.contains("summary id=1") && logged.contains("summary title=Formação"));
        assertEquals("formação, tecnologia", screen.<TextView>findViewById(R.id.summary_keywords).getText().toString());
        screen.findViewById(R.id.has_email_img).performClick();
        // The mail button starts a chooser, and the mail intent itself travels inside it under
        // EXTRA_INTENT.
        final Intent mail = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"ana@enfope.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        screen.findViewById(R.id.download_button).performClick();
        assertEquals("https://enfope.example/resumos/1.pdf", nextStarted(screen).getDataString());
    }

    /**
     * Summary 2 has no file, keywords or mail. Its button text says the summary is unavailable,
     * the keyword views are gone, and the mail and download views get no click listeners.
     */
    @Test
    public void summaryWithoutFileKeywordsOrMailIsGreyedAndHidden() {
        final SummaryDetailsActivity_ screen = open(SummaryDetailsActivity_.class,
                SummaryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(2).get());
        final TextView button = screen.findViewById(R.id.button_text);
        await(() -> button.getText().toString().equals("Resumo indisponível"));
        assertEquals(View.GONE, screen.findViewById(R.id.keywords_header).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.summary_keywords).getVisibility());
        assertFalse(screen.findViewById(R.id.has_email_img).hasOnClickListeners());
        assertFalse(screen.findViewById(R.id.download_button).hasOnClickListeners());
    }
}
