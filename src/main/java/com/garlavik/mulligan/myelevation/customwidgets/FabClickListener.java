/*
 * Routes every click on the view it is attached to into a toggle of the held FabToggleButton.
 */
package com.garlavik.mulligan.myelevation.customwidgets;

import android.view.View;

class FabClickListener implements View.OnClickListener {

  final FabToggleButton button;

  FabClickListener(FabToggleButton button) {
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    button.toggle();
  }
}
