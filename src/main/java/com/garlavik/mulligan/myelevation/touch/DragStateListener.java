/*
 * ItemTouchCallback calls these on holders as a drag or swipe begins and ends.
 */
package com.garlavik.mulligan.myelevation.touch;

public interface DragStateListener {

    void onDragStarted();
    void onDragEnded();
    
}
