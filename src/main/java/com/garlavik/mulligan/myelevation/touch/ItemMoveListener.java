/*
 * Receives ItemTouchCallback's step-by-step moves and swipe dismissals, and, once a drag ends, its
 * net move.
 */
package com.garlavik.mulligan.myelevation.touch;

public interface ItemMoveListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemMoveFinished(int fromPosition, int toPosition);
}
