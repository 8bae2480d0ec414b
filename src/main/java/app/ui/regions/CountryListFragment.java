/*
 * Reuses the Country model and CountryAdapter to list regions instead of countries. onCreateView
 * inflates the list and fills countries with entries whose ids run from "1" to "5" and whose names
 * come from string resources. It then passes the fragment itself to the adapter as the click
 * callback, and the adapter reports taps through onCountryClick.
 */
package app.ui.regions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.adapter.CountryAdapter;
import app.ui.main.model.Country;

import com.welroro.worldcountry.R;
import com.welroro.worldcountry.activities.MainCountry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows five fixed regions. Tapping one opens MainCountry with that region's name as the
 * "varReg" extra.
 */
public class CountryListFragment extends Fragment implements CountryAdapter.OnCountryClick{

    public RecyclerView recyclerView;
    public List<Country> countries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main,container,false);
        recyclerView = view.findViewById(R.id.rvMain);
        // Tells RecyclerView that changes to the adapter's content do not alter the list's own
        // size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list field outlives the view, so clearing it keeps five entries when onCreateView
        // runs again; without this, each recreation would append another five.
        countries.clear();
        Country africa = new Country();
        africa.id = "1";
        africa.name = getString(R.string.africa);
        countries.add(africa);

        Country america = new Country();
        america.id = "2";
        america.name = getString(R.string.americas);
        countries.add(america);

        Country asia = new Country();
        asia.id = "3";
        asia.name = getString(R.string.asia);
        countries.add(asia);

        Country europe = new Country();
        europe.id = "4";
        europe.name = getString(R.string.europe);
        countries.add(europe);

        Country oceania = new Country();
        oceania.id = "5";
        oceania.name = getString(R.string.oceania);
        countries.add(oceania);

        // Passing this registers the fragment as the target of onCountryClick.
        CountryAdapter countryAdapter = new CountryAdapter(getActivity(), countries, this);
        recyclerView.setAdapter(countryAdapter);
        return view;
    }

    @Override
    public void onCountryClick(Country country) {
        // The intent is built with the application context, but the fragment's startActivity
        // launches it from the host activity.
        Intent i = new Intent(getActivity().getApplication(), MainCountry.class);
        // Sends the name, the text from getString(...), not the id.
        i.putExtra("varReg",country.name);
        startActivity(i);
    }
}
