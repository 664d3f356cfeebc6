/*
 * Shows a long-duration toast on an activity, from either a string or a string resource that the
 * second overload resolves through that activity.
 */
package com.garlavik.mulligan.myelevation.utils;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class MessageUtils
{
  public static void showMessage(Activity activity, String message)
  {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
  }

  public static void showMessage(Activity activity, @StringRes int messageId)
  {
    showMessage(activity, activity.getString(messageId));
  }
}
