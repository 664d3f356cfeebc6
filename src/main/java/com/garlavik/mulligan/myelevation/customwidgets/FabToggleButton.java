/*
 * A floating action button that keeps a checked state, shows one of two drawables read from the
 * FabButton styleable, and reports each state flip to one optional listener. Every state change
 * goes through toggle, which flips the flag, redraws the icon and notifies the listener with the
 * machineCheck flag. setCheckedInternal raises that flag only while its own toggle call runs. Only
 * the two-argument constructor also wires clicks to toggle through FabClickListener.
 */
package com.garlavik.mulligan.myelevation.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

public class FabToggleButton extends FloatingActionButton implements Checkable {

  /**
   * Starts checked, so the updateIcon call in loadStyledAttributes first shows the checked
   * drawable.
   */
  private boolean checked = true;
  /**
   * True only while setCheckedInternal's toggle runs; it is passed to the listener so that
   * programmatic changes can be told apart from clicks.
   */
  private boolean machineCheck;
  private Drawable uncheckedDrawable;
  private Drawable checkedDrawable;
  private OnCheckChangedListener checkChangedListener = null;

  /**
   * Toggles only when the requested state differs, so asking for the current state fires no
   * listener call; the flag is reset afterwards either way.
   */
  public void setCheckedInternal(boolean checked, boolean machineCheck) {
    this.machineCheck = machineCheck;
    if (this.checked != checked) {
      this.toggle();
    }
    this.machineCheck = false;
  }

  public void updateIcon() {
    if (isChecked()) {
      setImageDrawable(checkedDrawable);
    } else {
      final Context context = getContext();
      // With location off, the unchecked icon is darkened by multiplying with dark gray; otherwise
      // any earlier filter is cleared, since the same drawable instance is reused.
      if (!LocationUtils.isLocationEnabled(context)) {
        uncheckedDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
      } else {
        uncheckedDrawable.clearColorFilter();
      }
      setImageDrawable(uncheckedDrawable);
    }

    invalidate();
    requestLayout();
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    // Clears the flag so that a change made through the Checkable interface is reported as not
    // machine-initiated.
    machineCheck = false;
    if (this.checked != checked) {
      this.toggle();
    }
  }

  // event handler support
  public interface OnCheckChangedListener{
    void onCheckChanged(View button, boolean checked, boolean machineCheck);
  }

  public void setOnCheckChangedListener(OnCheckChangedListener l)
  {
    checkChangedListener = l;
  }

  @Override
  public void toggle() {
    // Toggle the button state
    this.checked = !this.checked;
    updateIcon();
    if (checkChangedListener != null) {
      checkChangedListener.onCheckChanged(this, isChecked(), machineCheck); // for future proofing: distinguish user initiated checks
    }
  }

  public FabToggleButton(Context context) {
    super(context);
  }

  public FabToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadStyledAttributes(context, attrs);
    checkChangedListener = null;
    setOnClickListener(new FabClickListener(this));
  }

  private void loadStyledAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FabButton, 0, 0);
    try {
      // Index 0 is read as the unchecked drawable and index 1 as the checked one.
      uncheckedDrawable = a.getDrawable(0);
      checkedDrawable = a.getDrawable(1);
      updateIcon(); // initialize
    } finally {
      // Recycled in finally so the TypedArray is released even if reading a drawable throws.
      a.recycle();
    }
  }

  public FabToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadStyledAttributes(context, attrs);
    checkChangedListener = null;
  }
}
