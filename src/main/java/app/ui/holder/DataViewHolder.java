/*
 * Holds the text, card, image and frame views of one data row, found by id once when the holder is
 * built, so an adapter can fill them without repeated lookups.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welroro.worldcountry.R;

public class DataViewHolder extends RecyclerView.ViewHolder {

    public TextView dataText;

    public CardView dataCard;

    public ImageView dataImage;

    public FrameLayout dataFrame;

    public DataViewHolder(View itemView) {
        super(itemView);

        dataText = (TextView) itemView.findViewById(R.id.tvData);
        dataCard = (CardView) itemView.findViewById(R.id.cvData);
        dataImage = (ImageView) itemView.findViewById(R.id.ivData);
        dataFrame = (FrameLayout) itemView.findViewById(R.id.flData);
    }
}
