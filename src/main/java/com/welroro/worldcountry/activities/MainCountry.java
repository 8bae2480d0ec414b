/*
 * Shows the countries of one region named by the caller. The "varReg" extra becomes the toolbar
 * title and is also appended to a base URL from resources. A request for that URL is built, given
 * a CountryResponseHandler bound to this activity, and submitted, with a progress dialog shown
 * before sending. The StartApp automatic interstitials are switched on, with six activities
 * between ads.
 */
package com.welroro.worldcountry.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.model.CountryItem;
import app.ui.network.CountryResponseHandler;

import b.c.a.f;
import b.c.a.h;

import com.welroro.worldcountry.R;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class MainCountry extends AppCompatActivity
{
    /**
     * Assigned in onCreate before the request is submitted.
     */
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public List<CountryItem> countries = new ArrayList<>();

    @Override
    public void onBackPressed()
    {
        // Lets the ad SDK react to the back press before the default handling closes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        StartAppAd.enableAutoInterstitial();
        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setActivitiesBetweenAds(6));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String varReg = getIntent().getStringExtra("varReg");
        getSupportActionBar().setTitle(varReg);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.mWorld1));
        // Not cancelable, so the back key cannot dismiss the dialog while loading; this method
        // never dismisses it itself.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.mWorld2));
        recyclerView = (RecyclerView) findViewById(R.id.rvReg);
        // A fixed size tells RecyclerView that item changes do not alter its own dimensions, so it
        // can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        progressDialog.show();
        // The region name is appended to the base URL exactly as received, without any encoding.
        String url = getString(R.string.restcountries) + varReg;
        b.c.a.a_2.f requestConfig = new b.c.a.a_2.f<>(url);
        requestConfig.a = f.MEDIUM;

        b.c.a.a_2 request = new b.c.a.a_2<>(requestConfig);

        request.f_3 = h.JSON_ARRAY;
        request.y = new CountryResponseHandler(this);
        b.c.f.a_2.a().a(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Up is handled by finishing this screen and starting a new MainActivity; the call to
            // super still runs afterwards.
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
