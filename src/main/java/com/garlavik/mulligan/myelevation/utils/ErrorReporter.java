/*
 * Sends a message to the analytics exception log, wrapped in a new Exception with a fixed tag, and
 * swallows any Exception.
 */
package com.garlavik.mulligan.myelevation.utils;

import android.app.Application;

import com.garlavik.mulligan.myelevation.AnalyticsHelper;

public class ErrorReporter
{
  public static void report(String message, Application application)
  {
    try
    {
      AnalyticsHelper.logException(application.getBaseContext(), "MeLogger.e", new Exception(message));
    }
    catch (Exception ignored)
    {
    }
  }
}
