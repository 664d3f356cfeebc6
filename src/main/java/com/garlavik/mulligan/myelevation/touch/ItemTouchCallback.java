/*
 * Adapts RecyclerView's ItemTouchHelper gestures to an ItemMoveListener. Each drag step becomes
 * onItemMove, a swipe becomes onItemDismiss, and when the gesture is cleared a single
 * onItemMoveFinished reports the net move. Across onMove calls, two fields remember the first
 * source position and the latest target; clearView reads them and then resets them to -1. Holders
 * that implement DragStateListener are told when a gesture starts and ends, and swiped rows fade
 * as they slide.
 */
package com.garlavik.mulligan.myelevation.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    //----------------------------------------------------------------------------------------------
    //                                    INSTANCE MEMBERS
    //----------------------------------------------------------------------------------------------

    // Initial position of an item when it's being moved.
    private int fromPosition = -1;

    // Final position of an item once it's done moving.
    private int toPosition = -1;

    /**
     * Receives every drag step, every dismissal and the final net move; it is set once in the
     * constructor.
     */
    private final ItemMoveListener listener;


    //----------------------------------------------------------------------------------------------
    //                                     CONSTRUCTORS
    //----------------------------------------------------------------------------------------------

    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }


    //----------------------------------------------------------------------------------------------
    //                                    PRIVATE METHODS
    //----------------------------------------------------------------------------------------------

    private void notifyMoved(int initialPosition, int finalPosition) {
        listener.onItemMoveFinished(initialPosition, finalPosition);
    }


    //----------------------------------------------------------------------------------------------
    //                                     GESTURES
    //----------------------------------------------------------------------------------------------

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag begins only when other code calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids can be dragged in all four directions, and with swipe flags of 0 they cannot be
        // swiped.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    0
            );
        }

        // Other layouts drag up and down and swipe toward either horizontal edge.
        return makeMovementFlags(
                ItemTouchHelper.DOWN | ItemTouchHelper.UP,
                ItemTouchHelper.START | ItemTouchHelper.END
        );
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Holders whose view types differ are never swapped.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        // Only the first step of a gesture sets the start; e.g. dragging from 2 past 3 to 4 leaves
        // fromPosition at 2 and toPosition at 4.
        if (this.fromPosition == -1) {
            this.fromPosition = sourcePosition;
        }
        this.toPosition = targetPosition;

        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipes leave fromPosition and toPosition at -1, so clearView reports no move for them.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float deltaX, float deltaY, int actionState, boolean actionStateActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with distance; a 400-pixel-wide row swiped 100 pixels either
            // way is drawn at 0.75.
            float alpha = 1 - Math.abs(deltaX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(deltaX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, deltaX, deltaY, actionState, actionStateActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Only this class's swipe drawing changes alpha, so it is restored here when the row is
        // released.
        viewHolder.itemView.setAlpha(1);

        if (viewHolder instanceof DragStateListener)
            ((DragStateListener) viewHolder).onDragEnded();

        // A drag that ends where it began, such as 2 to 3 and back to 2, reports nothing.
        if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition)
            notifyMoved(fromPosition, toPosition);
        // Resetting marks that no gesture is in progress; without it, the next drag would keep
        // this drag's start position.
        fromPosition = toPosition = -1;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any active state counts, so a swipe also triggers onDragStarted; the matching
        // onDragEnded comes from clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragStateListener)
                ((DragStateListener) viewHolder).onDragStarted();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
