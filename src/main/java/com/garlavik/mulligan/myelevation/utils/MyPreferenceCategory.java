/*
 * Settings category header whose title is restyled each time it is bound: large text appearance,
 * bold, the app's primary color and no all-caps. The four constructors only pass their arguments
 * through to PreferenceCategory.
 */
package com.garlavik.mulligan.myelevation.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceCategory;

import com.garlavik.mulligan.myelevation.R;

public class MyPreferenceCategory extends PreferenceCategory
{
  public MyPreferenceCategory(Context context, AttributeSet attrs,
      int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public MyPreferenceCategory(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyPreferenceCategory(Context context)
  {
    super(context);
  }

  public MyPreferenceCategory(Context context, AttributeSet attrs,
      int defStyle, int defStyleRes)
  {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder)
  {
    // Styling runs after super.onBindViewHolder so it lands on top of whatever the base binding set on the title.
    super.onBindViewHolder(holder);
    // The bound layout must contain a view with android.R.id.title, or the styling calls below
    // have no view to act on.
    TextView titleView = holder.itemView.findViewById(
        android.R.id.title);
    // The text appearance goes first so that the typeface and color set next win over anything the
    // appearance sets.
    TextViewCompat.setTextAppearance(titleView,
        android.R.style.TextAppearance_Large);
    titleView.setTypeface(null, Typeface.BOLD);
    titleView.setTextColor(
        ContextCompat.getColor(
            titleView.getContext(),
            R.color.primaryColor));
    // Title text is shown as written, without forced capitals.
    titleView.setAllCaps(false);
  }
}
