/*
 * Turns a region's JSON array into CountryItem objects and appends them to MainCountry's countries
 * list. It then installs a CountryItemAdapter over that list and dismisses the progress dialog.
 * Any parse failure goes to onError instead.
 */
package app.ui.network;

import android.widget.Toast;

import app.ui.main.adapter.CountryItemAdapter;
import app.ui.model.CountryItem;

import b.c.a.ResponseListener;

import com.welroro.worldcountry.activities.MainCountry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets a region's countries as a JSON array, lists them in MainCountry and closes its progress
 * dialog. A failure closes the dialog and shows the error.
 */
public class CountryResponseHandler implements ResponseListener<JSONArray> {

    public final MainCountry activity;

    public CountryResponseHandler(MainCountry activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject json = response.getJSONObject(i);
                CountryItem country = new CountryItem();
                // The name is required: if it is missing, JSONException stops the loop. The items
                // added before that stay in the list, but no adapter is set. The other fields use
                // opt getters, which give "" or 0 when a value is absent.
                country.name = json.getString("name");
                country.capital = json.optString("capital");
                country.subregion = json.optString("subregion");
                country.population = json.optLong("population");
                country.flag = json.optString("flag");
                country.timezones = new ArrayList<>();
                JSONArray timezones = json.optJSONArray("timezones");
                // A missing or non-array timezones value leaves the list empty, so the row shows
                // "Time zones: " with nothing after it.
                for (int j = 0; timezones != null && j < timezones.length(); j++) {
                    country.timezones.add(timezones.getString(j));
                }
                country.currencies = new ArrayList<>();
                JSONArray currencies = json.optJSONArray("currencies");
                for (int j = 0; currencies != null && j < currencies.length(); j++) {
                    // Each currency entry must be a JSON object, or JSONException is thrown. An
                    // entry without a name adds "".
                    country.currencies.add(currencies.getJSONObject(j).optString("name"));
                }
                activity.countries.add(country);
            }
        } catch (JSONException e) {
            onError(e);
            return;
        }
        activity.recyclerView.setAdapter(new CountryItemAdapter(activity, activity.countries));
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Exception error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
