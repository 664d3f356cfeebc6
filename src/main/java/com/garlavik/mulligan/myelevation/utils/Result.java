/*
 * Holds either a value or an exception, whichever the chosen constructor set, and the other getter
 * returns null.
 */
package com.garlavik.mulligan.myelevation.utils;

public class Result<T>
{
  private T value;
  private Exception error;

  public Result(T value)
  {
    this.value = value;
  }

  public Result(Exception error)
  {
    this.error = error;
  }

  public T getValue()
  {
    return this.value;
  }

  public Exception getError()
  {
    return this.error;
  }
}
