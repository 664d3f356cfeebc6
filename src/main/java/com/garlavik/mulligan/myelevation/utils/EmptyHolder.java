/*
 * Declares an empty package-private class with no members.
 */
package com.garlavik.mulligan.myelevation.utils;

class EmptyHolder
{
}
