/*
 * Fills a list of nearby-place cards, each with a numbered title, a distance in the unit
 * preference read at construction, an optional thumbnail loaded through Picasso, a shortened
 * description and two buttons. Views are recycled through a holder stored in each view's tag. Each
 * button carries its place in its own tag, and SeeOnMapClickListener and WikipediaClickListener
 * read it back from there when clicked.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.places.PlaceFinder;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for extended info cards
 */
public class ExtendedInfoAdapter extends BaseAdapter {
    private List<PlaceFinder.NearbyPlace> items;
    private final LayoutInflater inflater;
    final Context context;
    private boolean useImperial;

    public ExtendedInfoAdapter(List<PlaceFinder.NearbyPlace> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        useImperial = LocationUtils.isImperial(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ExtendedInfoHolder holder;

        // A card is inflated and given a holder only when no recycled view is offered; otherwise
        // the holder set in the tag earlier is reused.
        if (convertView == null) {
            view = inflater.inflate(R.layout.extended_info_card, parent, false);
            holder = new ExtendedInfoHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExtendedInfoHolder) view.getTag();
        }
        PlaceFinder.NearbyPlace place = getItem(position);
        // The number comes from the place's own list position, not the adapter index; position 3
        // with title Summit shows as "3. Summit".
        holder.titleView.setText(String.format(Locale.getDefault(), "%d. %s", place.getListPosition(), place.getTitle()));
        holder.distanceView.setText(place.formatDistance(useImperial));

        // Shown only with a non-empty URL and a positive width; the else branch hides the image so
        // a recycled card does not keep its visibility from the last place.
        if (place.getThumbnailUrl() != null && !place.getThumbnailUrl().isEmpty() && place.getThumbnailWidth() > 0) {
            holder.thumbnailView.setVisibility(View.VISIBLE);

            RequestCreator requestCreator = Picasso.get().load(place.getThumbnailUrl());
            // Picasso resizes the image to the thumbnail's width and height in pixels, while the
            // view below is set to the same numbers taken as dp.
            requestCreator.resize(place.getThumbnailWidth(),
                    place.getThumbnailHeight());
            requestCreator.into(holder.thumbnailView);

            // size the view to the thumbnail dimensions
            holder.thumbnailView.getLayoutParams().width = dpToPx(place.getThumbnailWidth());
            holder.thumbnailView.getLayoutParams().height = dpToPx(place.getThumbnailHeight());
        } else {
            holder.thumbnailView.setVisibility(View.GONE);
        }

        String description = place.getExtract();

        // add ellipsis to description, if need be
        if (description != null && description.trim().endsWith("(...)")) {
            // String.replace removes every "(...)"; "A peak (...) " becomes "A peak" after
            // trimming, then "A peak...".
            description = description.replace("(...)", "").trim() + "...";
        }
        holder.descriptionView.setText(description);

        // A new listener is attached on each bind, but it reads the place from the button's tag,
        // so a recycled button acts on the place bound last.
        holder.flagButton.setTag(place);
        holder.flagButton.setOnClickListener(new SeeOnMapClickListener(this));

        holder.wikipediaButton.setTag(place);
        holder.wikipediaButton.setOnClickListener(new WikipediaClickListener(this));

        return view;
    }

    /**
     * Convert density pixels to actual pixels
     */
    private int dpToPx(int dp) {
        // Scales by display density and rounds: 100 dp at density 2.75 gives 275 px, and 3 dp at
        // 1.5 gives 4.5, rounded to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public PlaceFinder.NearbyPlace getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View Holder for extended information card
     */
    private class ExtendedInfoHolder {
        TextView titleView;
        TextView distanceView;
        TextView descriptionView;
        Button wikipediaButton;
        Button flagButton;
        ImageView thumbnailView;

        ExtendedInfoHolder(View view) {
            titleView = view.findViewById(R.id.displayTitle);
            distanceView = view.findViewById(R.id.displayDistance);
            descriptionView = view.findViewById(R.id.displayDescription);
            wikipediaButton = view.findViewById(R.id.wikipediaButton);
            flagButton = view.findViewById(R.id.flagButton);
            thumbnailView = view.findViewById(R.id.thumnail);
        }
    }
}
