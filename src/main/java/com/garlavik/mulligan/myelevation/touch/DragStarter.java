/*
 * Lets a list item's holder ask its owner to begin dragging that holder.
 */
package com.garlavik.mulligan.myelevation.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStarter {

    void onStartDrag(RecyclerView.ViewHolder holder);
    
}
