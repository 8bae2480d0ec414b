/*
 * Runs the app under Robolectric against the countries stub server, which is started before each
 * test. open launches MainActivity, taps a region row, builds the MainCountry that the tap starts
 * and waits for its progress dialog to close. The tests check the action bar, the row texts and
 * the flag, the error path, one-row-at-a-time expansion and navigation.
 */
package com.welroro.worldcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.CountryViewHolder;

import com.welroro.worldcountry.activities.MainActivity;
import com.welroro.worldcountry.activities.MainCountry;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CountriesTest {

    @Before
    public void startServer() throws Exception {
        App.startServer();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s in all. After each sleep it idles the
     * main looper so that posted callbacks run. If the condition still fails, the test fails with
     * "timed out".
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the region in MainActivity's list and opens the screen that the tap starts. */
    static MainCountry open(int region) throws Exception {
        MainActivity main = (MainActivity) App.launch();
        RecyclerView regions = main.findViewById(R.id.rvMain);
        // The region's row must already be laid out, or findViewHolderForAdapterPosition gives no
        // holder to click.
        regions.findViewHolderForAdapterPosition(region).itemView.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started Intent instead of launching it, so the Intent is taken
        // from the application's shadow and the activity is built by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        final MainCountry countries = Robolectric.buildActivity(MainCountry.class, started).setup().get();
        await(() -> !countries.progressDialog.isShowing());
        // One more idle lets the newly installed adapter's rows be laid out, so row() can find
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return countries;
    }

    static CountryViewHolder row(MainCountry activity, int position) {
        return (CountryViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tappingEuropeOpensItsCountries() throws Exception {
        // Position 3 of the region list is expected to be Europe, passed on in the varReg extra.
        MainCountry activity = open(3);
        assertEquals("Europe", activity.getIntent().getStringExtra("varReg"));
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Europe", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The stub server's Europe data is expected to hold three countries, with France first.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        final CountryViewHolder france = row(activity, 0);
        assertEquals("France", text(france.nameText));
        assertEquals("Capital: Paris", text(france.capitalText));
        assertEquals("Sub-region: Western Europe", text(france.subRegionText));
        assertEquals("Currencies: Euro", text(france.currenciesText));
        assertEquals("Population: 66710000", text(france.populationText));
        assertEquals("Time zones: UTC+01:00", text(france.timezonesText));
        assertEquals("collapsed at first", View.GONE, france.expansionLayout.getVisibility());
        // The flag arrives after the texts are set, so the test waits for it instead of checking
        // it at once.
        await(() -> france.flagImage.getDrawable() != null);
    }

    @Test
    public void anUnknownRegionShowsTheErrorAndClosesTheProgress() throws Exception {
        // The region name goes straight into the intent, without MainActivity. The expected result
        // matches CountryResponseHandler.onError: a toast carrying 404, a dismissed dialog and no
        // adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCountry.class).putExtra("varReg", "Atlantis");
        final MainCountry activity = Robolectric.buildActivity(MainCountry.class, intent).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        await(() -> !activity.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        assertNull(activity.recyclerView.getAdapter());
        // An error leaves the screen open; it does not finish it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expandingACountryCollapsesTheOneOpenBefore() throws Exception {
        MainCountry activity = open(1);
        CountryViewHolder first = row(activity, 0);
        CountryViewHolder second = row(activity, 1);
        // Expanding the second row makes the shared manager close the first. Tapping the open row
        // again closes it.
        first.itemView.performClick();
        assertEquals(View.VISIBLE, first.expansionLayout.getVisibility());
        second.itemView.performClick();
        assertEquals(View.VISIBLE, second.expansionLayout.getVisibility());
        assertEquals(View.GONE, first.expansionLayout.getVisibility());
        second.itemView.performClick();
        assertEquals(View.GONE, second.expansionLayout.getVisibility());
    }

    @Test
    public void upStartsTheMainScreenAndBackLeaves() throws Exception {
        MainCountry activity = open(4);
        // The home item both finishes this screen and starts MainActivity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainCountry other = open(0);
        // A new region screen is opened so that Back is tested apart from Up.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
