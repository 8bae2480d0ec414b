/*
 * Runs the app's main screen: a toolbar, a navigation drawer and a frame that shows the country
 * list. onCreate starts the StartApp ad SDK, links the toolbar to the drawer through an
 * ActionBarDrawerToggle and shows the list on a fresh launch. Drawer choices then bring the list
 * back, share a text, open a link from resources or show an About dialog, and the drawer closes
 * after each choice. Back presses use a two-second window, so that a second press inside it closes
 * the app's task.
 */
package com.welroro.worldcountry.activities;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.dialog.CustomDialog;
import app.ui.regions.CountryListFragment;

import com.google.android.material.navigation.NavigationView;
import com.welroro.worldcountry.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * The About dialog's positive button callback, called by ButtonClickListener.
     */
    public interface DialogListener extends CustomDialog.OnClickCallback
    {
        void onPositiveClick(CustomDialog dialog);
    }

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    /**
     * Set by a back press and cleared by a delayed task; while true, the next back press ends the
     * app.
     */
    public boolean exitPressed = false;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {

            case R.id.home:
                // show the country list in the main frame
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flMain, new CountryListFragment(), null);
                transaction.commit();
                toolbar.setTitle(R.string.home);
                break;

            case R.id.share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.url_share));
                // Wrapping the intent in a chooser makes the user pick a target app each time
                // instead of going to a default.
                startActivity(Intent.createChooser(intent, "Share with : "));
                break;

            case R.id.other:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ps))));
                break;

            case R.id.about:
                // The dialog is set up through its public fields and only then shown; its positive
                // button is handled by the listener below.
                CustomDialog dialog = new CustomDialog(this);
                dialog.mode = 0;
                dialog.animated = true;
                dialog.title = getString(R.string.about);
                dialog.message = getString(R.string.about_content);
                dialog.positiveText = getString(R.string.ok);
                dialog.listener = new DialogListener()
                {
                    @Override
                    public void onPositiveClick(CustomDialog dialogInterface)
                    {
                        dialogInterface.dismiss();
                    }
                };
                dialog.show();
                break;
        }
        //close navigation drawer
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Example: a first press at time 0 sets the flag and shows the exit toast. A second press
        // before 2000 ms finds it true and calls finishAffinity, which closes this task's
        // activities. After 2000 ms the posted task resets the flag and the next press starts
        // over.
        if (exitPressed)
        {
            finishAffinity();
        }
        exitPressed = true;
        Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the reset runs on that thread too,
        // alongside the back-press handling.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                exitPressed = false;
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StartAppSDK.init(this, getString(R.string.ad_id), true);
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.dlMain);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nvMain);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.home);
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle draws the toolbar's drawer icon and opens or closes the drawer; syncState
        // runs after the toggle is registered as a listener, so the icon matches the drawer's
        // current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();

        // After recreation the fragment manager restores the fragment already shown, so the list
        // is added only on a fresh start, which avoids a second copy.
        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flMain, new CountryListFragment(), null);
            transaction.commit();
            navigationView.setCheckedItem(R.id.home);
        }
    }
}
