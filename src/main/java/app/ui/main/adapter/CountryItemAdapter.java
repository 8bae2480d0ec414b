/*
 * Binds CountryItem rows. A holder is created once, with its tap handler and with its
 * ExpansionLayout registered in the adapter's shared ExpansionGroupManager. Each bind resets that
 * layout to collapsed, fills the text fields and starts a flag image load. The loaded image is
 * applied only if the row still carries the same flag URL as its tag.
 */
package app.ui.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.expansion.ExpansionGroupManager;
import app.ui.holder.CountryViewHolder;
import app.ui.model.CountryItem;

import b.c.a.ResponseListener;
import b.c.a.h;

import com.welroro.worldcountry.R;

import java.util.List;

/**
 * The country list: flag and name, and the details in an ExpansionLayout that a tap toggles. All
 * rows share one ExpansionGroupManager, so only one is open at a time.
 */
public class CountryItemAdapter extends RecyclerView.Adapter<CountryViewHolder> {

    public final Context context;
    public final List<CountryItem> countries;
    public final ExpansionGroupManager expansionManager = new ExpansionGroupManager();

    public CountryItemAdapter(Context context, List<CountryItem> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CountryViewHolder holder = new CountryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
        // Registration happens when the holder is created, not when it is bound, so each holder's
        // layout joins the manager once however often the holder is recycled.
        expansionManager.expansionLayouts.add(holder.expansionLayout);
        holder.expansionLayout.addListener(expansionManager.listener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler acts on the holder, not on a position, so it keeps working after the
                // holder is rebound to another country.
                holder.expansionLayout.toggle(true);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final CountryViewHolder holder, int position) {
        CountryItem country = countries.get(position);
        // A recycled holder may still be open from its last country. Collapsing it without
        // animation resets it, and the change also reaches the manager through its listener.
        holder.expansionLayout.collapse(false);
        holder.nameText.setText(country.name);
        holder.capitalText.setText("Capital: " + country.capital);
        holder.subRegionText.setText("Sub-region: " + country.subregion);
        holder.currenciesText.setText("Currencies: " + TextUtils.join(", ", country.currencies));
        // The long is appended as is: 66710000 prints "Population: 66710000", with no digit
        // grouping.
        holder.populationText.setText("Population: " + country.population);
        holder.timezonesText.setText("Time zones: " + TextUtils.join(", ", country.timezones));
        // Clearing the old bitmap and tagging the view with this country's flag URL lets the
        // callback below tell whether the row was rebound before its image arrived.
        holder.flagImage.setImageDrawable(null);
        holder.flagImage.setTag(country.flag);

        b.c.a.a_2<Bitmap> request = new b.c.a.a_2<>(new b.c.a.a_2.f<>(country.flag));
        request.f_3 = h.BITMAP;
        request.y = new ResponseListener<Bitmap>() {
            @Override
            public void onResponse(Bitmap flag) {
                // A recycled row may show another country by now.
                if (request.url.equals(holder.flagImage.getTag())) {
                    holder.flagImage.setImageBitmap(flag);
                }
            }

            @Override
            public void onError(Exception error) {
            }
        };
        b.c.f.a_2.a().a(request);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }
}
