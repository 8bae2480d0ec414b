/*
 * Holds the views of one country row, each looked up by id once in the constructor, so binding
 * code can reuse them when the row is recycled.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.expansion.ExpansionGroupManager;

import com.welroro.worldcountry.R;
import com.welroro.worldcountry.decoration.expansion.ExpansionLayout;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Expansion group
     */
    public final ExpansionGroupManager expansionManager = new ExpansionGroupManager();

    public ExpansionLayout expansionLayout;

    public FrameLayout flagFrame;

    public ImageView flagImage;

    public TextView nameText;

    public TextView capitalText;

    public TextView subRegionText;

    public TextView currenciesText;

    public TextView populationText;

    public TextView timezonesText;

    public CountryViewHolder(View itemView) {
        super(itemView);

        // The casts assume the item layout uses these view types for these ids; a type mismatch
        // throws ClassCastException, and an id absent from the layout leaves the field null.
        expansionLayout = (ExpansionLayout) itemView.findViewById(R.id.exLayout);
        flagFrame = (FrameLayout) itemView.findViewById(R.id.flCountry);
        flagImage = (ImageView) itemView.findViewById(R.id.ivFlag);
        nameText = (TextView) itemView.findViewById(R.id.tvName);
        capitalText = (TextView) itemView.findViewById(R.id.tvCapital);
        subRegionText = (TextView) itemView.findViewById(R.id.tvSubRegion);
        currenciesText = (TextView) itemView.findViewById(R.id.tvCurrencies);
        populationText = (TextView) itemView.findViewById(R.id.tvPopulation);
        timezonesText = (TextView) itemView.findViewById(R.id.tvTimezones);
    }
}
