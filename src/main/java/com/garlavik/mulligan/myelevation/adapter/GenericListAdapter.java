/*
 * Shows each marker's address in a single-text card, optionally preceded by its latitude and
 * longitude at five decimal places. Recycled views are reused through a holder kept in the view's
 * tag.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter for the generic marker list
 */
public class GenericListAdapter extends BaseAdapter {
    private List<IMarkerData> markers;
    private final LayoutInflater inflater;
    private boolean showCoordinates;
    /**
     * Shared by all instances; it keeps at least one integer digit and exactly five decimals, so
     * 47.6 formats as 47.60000 and 0.123456 as 0.12346.
     */
    private static DecimalFormat coordinateFormat = new DecimalFormat("#0.00000");

    /**
     * Constructor
     */
    public GenericListAdapter(List<IMarkerData> markers,
                              Context context,
                              boolean showCoordinates) {
        this.markers = markers;
        inflater = LayoutInflater.from(context);
        this.showCoordinates = showCoordinates;
    }

    @Override
    public int getCount() {
        return markers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GenericViewHolder holder;

        // A view is inflated only when none is recycled; otherwise the holder stored in its tag is
        // reused.
        if (convertView == null) {
            view = inflater.inflate(R.layout.generic_list_card, parent, false);
            holder = new GenericViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GenericViewHolder) view.getTag();
        }

        String description = getItem(position).getAddress();

        // With coordinates on, the address moves to a second line in parentheses, e.g. "47.60000,
        // -122.33000" then a newline and "(Main St)".
        if (showCoordinates) {
            description = coordinateFormat.format(markers.get(position).getLocation().getLatitude())
                    + ", "
                    + coordinateFormat.format(markers.get(position).getLocation().getLongitude())
                    + "\n" + "(" + description + ")";
        }

        holder.descriptionView.setText(description);

        return view;
    }

    @Override
    public IMarkerData getItem(int position) {
        return markers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View Holder for generic list card
     */
    private class GenericViewHolder {
        TextView descriptionView;

        GenericViewHolder(View view) {
            descriptionView = view.findViewById(R.id.displayDescription);
        }
    }

}
