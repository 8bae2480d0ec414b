/*
 * Feeds a RecyclerView of regions from the list it is given: each bind puts a Country's name and a
 * drawable chosen by its id into a DataViewHolder, and sends taps on the row to the OnCountryClick
 * callback.
 */
package app.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.DataViewHolder;
import app.ui.main.model.Country;

import com.welroro.worldcountry.R;

import java.util.List;

/**
 * The region list: each region's picture and name. A tap calls onCountryClick.
 */
public class CountryAdapter extends RecyclerView.Adapter<DataViewHolder> {

    /**
     * Receives the Country of the tapped row. The adapter calls it from the click listener that
     * onBindViewHolder sets.
     */
    public interface OnCountryClick {
        void onCountryClick(Country country);
    }

    public final Context context;
    public final List<Country> countries;
    public final OnCountryClick onCountryClick;

    public CountryAdapter(Context context, List<Country> countries, OnCountryClick onCountryClick) {
        this.context = context;
        this.countries = countries;
        this.onCountryClick = onCountryClick;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        final Country country = countries.get(position);
        holder.dataText.setText(country.name);
        holder.dataImage.setImageResource(picture(country.id));
        // The listener is replaced on every bind, so a recycled row reports the country it shows
        // now, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountryClick.onCountryClick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * The region's picture, by its id.
     */
    static int picture(String id) {
        // Only ids "1" to "4" have their own case. "5" and any other string fall through to
        // Oceania, and a null id throws NullPointerException from the switch.
        switch (id) {
            case "1":
                return R.drawable.region_africa;
            case "2":
                return R.drawable.region_americas;
            case "3":
                return R.drawable.region_asia;
            case "4":
                return R.drawable.region_europe;
            default:
                return R.drawable.region_oceania;
        }
    }
}
