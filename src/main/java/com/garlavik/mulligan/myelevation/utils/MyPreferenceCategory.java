package com.garlavik.mulligan.myelevation.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.core.widget.j;
import androidx.preference.B;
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
  public void a(B holder)
  {
    // Styling runs after super.a so it lands on top of whatever the base binding set on the title.
    super.a(holder);
    // The bound layout must contain android.R.id.title; without it the calls below throw.
    TextView titleView = (TextView) holder.b_4.findViewById(
        android.R.id.title);
    j.d(titleView,
        android.R.style.TextAppearance_Large);
    titleView.setTypeface(null, Typeface.BOLD);
    titleView.setTextColor(
        a_2.a(
            titleView.getContext(),
            R.color.primaryColor));
    // Titles keep their own casing: bold, large, in primaryColor.
    titleView.setAllCaps(false);
  }
}
