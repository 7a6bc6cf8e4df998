/*
 * Shows one exhibitor's details. The toolbar first shows the name passed in. The record is then
 * fetched by id on a background thread, from the sponsor or the exhibitor repository as the
 * sponsor extra says. The result is drawn on the UI thread, or the screen closes with a toast when
 * nothing came back. Links with an empty URL are hidden, and the others open their URL.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Shows an exhibitor, or a sponsor when the extra is set, as fetched by id.
 */
@EActivity(R.layout.exhibitor_details)
public class ExhibitorDetailsActivity extends AppCompatActivity {
    @ViewById protected Toolbar toolbar;
    @ViewById protected ImageView exhibitorImage;
    @ViewById protected TextView exhibitorName, exhibitorCategory, exhibitorPlace, exhibitorDescription;
    @ViewById protected TextView exhibitorSite, exhibitorFacebook, exhibitorTwitter, exhibitorLinkedin, exhibitorInstagram;
    /**
     * Extras read from the starting Intent: id picks the record, name is the title shown while the
     * fetch runs, and sponsor picks the repository.
     */
    @Extra protected long id;
    @Extra protected String name;
    @Extra protected boolean sponsor;

    @AfterViews
    protected void setupToolbar() {
        // The toolbar must become the action bar first, or the getSupportActionBar calls below
        // return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The fetch starts only here, after the views are injected, since its result is written
        // into them.
        fetchDetails();
    }

    @Background
    protected void fetchDetails() {
        final Exhibitor exhibitor = sponsor ? Repository.get().forSponsor().fetchDetails(id)
                : Repository.get().forExhibitor().fetchDetails(id);
        // A null result closes the screen and nothing is rendered.
        if (exhibitor == null) closeAndShowErrorMessage();
        else renderExhibitor(exhibitor);
    }

    @UiThread
    protected void closeAndShowErrorMessage() {
        Toast.makeText(this, "Erro ao buscar os dados, verifique a conexão e tente novamente", Toast.LENGTH_SHORT).show();
        finish();
    }

    @UiThread
    protected void renderExhibitor(Exhibitor exhibitor) {
        Picasso.with(this).load(exhibitor.imagePath).into(exhibitorImage);
        exhibitorName.setText(exhibitor.name);
        exhibitorCategory.setText(exhibitor.category);
        exhibitorPlace.setText(exhibitor.place);
        exhibitorDescription.setText(exhibitor.description);
        showLink(exhibitorSite, exhibitor.presentationPath);
        showLink(exhibitorFacebook, exhibitor.facebookUrl);
        showLink(exhibitorTwitter, exhibitor.twitterUrl);
        showLink(exhibitorLinkedin, exhibitor.linkedinUrl);
        showLink(exhibitorInstagram, exhibitor.instagramUrl);
    }

    /**
     * A link without a URL is hidden; the others open their URL.
     */
    private void showLink(TextView link, final String url) {
        // A URL made only of spaces counts as empty too. The link is then GONE and takes no space
        // in the layout.
        if (url == null || url.trim().isEmpty()) {
            link.setVisibility(View.GONE);
            return;
        }
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL opens in whatever app handles its scheme, such as a browser for an http
                // link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    /**
     * The toolbar's up arrow closes the screen and returns to whatever opened it.
     */
    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
