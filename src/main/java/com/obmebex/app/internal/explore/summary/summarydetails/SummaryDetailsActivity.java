/*
 * Shows the details of one summary. When the views are ready, the toolbar is set up, an analytics
 * event is sent with the id and title extras, and fetchSummaryDetails loads the full record by id
 * on a background thread. A null result shows an error toast and closes the screen. Otherwise
 * renderSummary fills the views on the UI thread, enabling the email and download actions only
 * when the loaded record has an address or a file link, and hiding the keywords block when there
 * are none. Of the extras, only id and title are read here.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.summary_details)
public class SummaryDetailsActivity extends AppCompatActivity {
    @ViewById protected Toolbar toolbar;
    @ViewById protected TextView summary_title, summary_author, summary_keywords, summary_description, button_text, keywords_header;
    @ViewById protected LinearLayout download_button;
    @ViewById protected ImageView has_email_img;
    @ViewById protected View venue_divider_keywords;
    /**
     * Extras set by the list screen; the views are filled from the fetched record instead.
     */
    @Extra protected String title, authors, authorEmail, keywords, description, fileUrl;
    @Extra protected long id;
    private Summary summary;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.summaries));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showSummaryDetails(){
        sendEvent();
        fetchSummaryDetails();
    }

    private void sendEvent(){
        HashMap<String,String> map = new HashMap<>();
        // Event properties; the title comes from the extra, so it is known before the fetch
        // returns.
        map.put("summary id", String.valueOf(id));
        map.put("summary title", title);
        AnalyticsHolder.registerEvent("Summary Selected", map);
    }


    @Background
    protected void fetchSummaryDetails(){
        Summary loadedSummary = Repository.get().forSummary().fetchDetails(id);
        // Both branches hop to the UI thread through their UiThread annotation, since the Toast
        // and the view changes must not run on this background thread.
        if (loadedSummary == null) closeAndShowErrorMessage();
        else renderSummary(loadedSummary);
    }

    @UiThread
    protected void closeAndShowErrorMessage() {
        Toast.makeText(this, "Erro ao buscar os dados, verifique a conexão e tente novamente", Toast.LENGTH_SHORT).show();
        finish();
    }

    @UiThread
    protected void renderSummary(Summary loadedSummary) {
        // With an address, the icon is highlighted and tapping it opens a chooser of apps that
        // handle ACTION_SEND, with the recipient filled in and an empty subject and body; without
        // one, the plain icon shows and no click listener is set here.
        if(loadedSummary.authorEmail != null && !loadedSummary.authorEmail.isEmpty()){
            has_email_img.setImageResource(R.drawable.ic_email_highlighted);
            has_email_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mailer = new Intent(Intent.ACTION_SEND);
                    mailer.setType("text/plain");
                    mailer.putExtra(Intent.EXTRA_EMAIL, new String[] {loadedSummary.authorEmail});
                    mailer.putExtra(Intent.EXTRA_SUBJECT, "");
                    mailer.putExtra(Intent.EXTRA_TEXT, "") ;
                    startActivity(Intent.createChooser(mailer, "Send email..."));
                }
            });
        }else{
            has_email_img.setImageResource(R.drawable.ic_email);
        }


        // Null, "" and a single space count as no file. A link opens via ACTION_VIEW in whichever
        // app handles that URI; otherwise the button is greyed and its label says there is no
        // summary.
        if(loadedSummary.fileUrl != null && !loadedSummary.fileUrl.equals("") && !loadedSummary.fileUrl.equals(" ")){
            download_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadedSummary.fileUrl));
                    startActivity(browserIntent);
                }
            });
        }else{
            download_button.setBackgroundColor(Color.LTGRAY);
            button_text.setText(R.string.no_summary);
        }

        // GONE removes the text, divider and header from the layout, so no empty gap remains where
        // the keywords would be.
        if( loadedSummary.keywords!= "" &&  loadedSummary.keywords!= null && !loadedSummary.keywords.isEmpty()){
            summary_keywords.setVisibility(View.VISIBLE);
            venue_divider_keywords.setVisibility(View.VISIBLE);
            keywords_header.setVisibility(View.VISIBLE);
            summary_keywords.setText(loadedSummary.keywords);
        }else{
            summary_keywords.setVisibility(View.GONE);
            venue_divider_keywords.setVisibility(View.GONE);
            keywords_header.setVisibility(View.GONE);
        }

        summary_title.setText(loadedSummary.title);
        summary_author.setText(loadedSummary.authors);
        summary_description.setText(loadedSummary.description);
        // Keeps the loaded record on the activity once every view has been filled.
        summary = loadedSummary;
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }



}
