package com.garlavik.mulligan.myelevation.utils;

/**
 * Service credentials. None are in the source: each constant keeps the form its caller
 * concatenates, and the credential part (after "=", or a header value) is left empty for the
 * user to supply.
 */
public class ApiConstants
{
  // GeoNames (elevation and weather): "username=<user>"
  public static String GEONAMES_USERNAME = "username=";
  public static String GEONAMES_QUERY_PARAMS = GEONAMES_USERNAME;

  // MapQuest open elevation: bare key
  public static String MAPQUEST_KEY = "";

  // Vendor elevation service: query fragment and header pair
  public static String ELEVATION_SERVICE_QUERY = "key=";
  public static String ELEVATION_SERVICE_HEADER_NAME = "X-Api-Key";
  public static String ELEVATION_SERVICE_HEADER_VALUE = "";

  // OpenWeatherMap: "appid=<key>"
  public static String OPENWEATHERMAP_QUERY_PARAMS = "appid=";

  // LocationIQ: bare key
  public static String LOCATION_IQ_KEY = "";

  // HERE: credential query fragment and header pair
  public static String HERE_QUERY_PARAMS = "app_id=&app_code=";
  public static String hereCredentialsParam = HERE_QUERY_PARAMS;
  public static String HERE_HEADER_NAME = "X-Here-Api-Key";
  public static String HERE_HEADER_VALUE = "";
  public static String hereHeaderName = HERE_HEADER_NAME;
  public static String hereHeaderValue = HERE_HEADER_VALUE;

  // Google (geocoding, Street View metadata): "key=<key>" and header pair
  public static String googleKeyParam = "key=";
  public static String KEY_QUERY = googleKeyParam;
  public static String HEADER_NAME = "X-Android-Package";
  public static String HEADER_VALUE = "";

  // Wikipedia: header pair
  public static String REQUEST_HEADER_NAME = "User-Agent";
  public static String REQUEST_HEADER_VALUE = "";
}
