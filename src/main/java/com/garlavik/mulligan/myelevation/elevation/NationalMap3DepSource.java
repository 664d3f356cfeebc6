/*
 * Queries the National Map 3DEP image service for ground elevation at one location and turns the
 * reply into an ElevationResult. fetch builds a getSamples URL from the formatted coordinates,
 * fetches it, and uses Gson to parse the body as a list of samples. It averages the usable sample
 * values and appends the first sample's product name to the source name. When the body holds no
 * samples list, fetch parses the same body again as an error response, so an invalid-input reply
 * (status 1) is kept apart from other errors (status 3). Network failures give status 2.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.Attributes;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.ErrorResponse;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.Sample;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.Samples;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;

public class NationalMap3DepSource extends BaseElevationSource {

  /**
   * Used by fetch for both coordinates. US symbols keep '.' as the decimal separator whatever the
   * device locale is.
   */
  private DecimalFormat formatter;

  NationalMap3DepSource(Location location, int sourceCode) {
    super(location, sourceCode);
    formatter = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
  }

  @Override
  public ElevationResult fetch() {
    // Keeps up to six decimals, rounded toward positive infinity, and drops trailing zeros:
    // longitude -122.4194155 becomes -122.419415 and 45.5 stays 45.5.
    formatter.setRoundingMode(RoundingMode.CEILING);
    ElevationResult result = new ElevationResult("NM 3DEP");
    // availabilityCode returns 0 in this class, so this early status-1 return happens only when an
    // override returns another code.
    if (availabilityCode() != 0) {
      result.setElevation(0.0);
      result.setStatus(1);
      return result;
    }
    String response = null;
    Gson gson;
    // The geometry parameter is a URL-encoded JSON point with x as longitude, y as latitude and
    // spatial reference 4326. returnFirstValueOnly=false asks for every sample at that point.
    try {
      // Retrieve elevation
      HttpResponse httpResponse = HttpGetter.fetch(
          "https://elevation.nationalmap.gov/arcgis/rest/services/3DEPElevation/ImageServer/getSamples?geometry=%7B%22x%22%3A"
              + formatter.format(location.getLongitude())
              + "%2C%22y%22%3A" + formatter.format(location.getLatitude())
              + "%2C%22spatialReference%22%3A%7B%22wkid%22%3A4326%7D%7D&geometryType=esriGeometryPoint&returnFirstValueOnly=false&f=pjson&outFields=*");
      response = httpResponse.getBody();
      result.setResponseCode(httpResponse.getStatusCode());
      if (response == null) {
        result.setStatus(3);
        result.setException(new Exception("Null response in NationalMap3DEPWebSource"));
        return result;
      }
      // Build gson instance
      GsonBuilder builder = new GsonBuilder();
      // Gson fills only model fields marked with @Expose; all other fields keep their defaults.
      builder.excludeFieldsWithoutExposeAnnotation();
      gson = builder.create();

      Samples samples = gson.fromJson(response, new SamplesType(this).getType());
      // A null samples list skips the rest of this try block and falls through to the
      // error-response parsing below.
      if (samples.getSamples() != null) {
        if (samples.getSamples().size() > 0) {
          double elevation = 0;
          int elevationCount = 0;
          for (Iterator<Sample> iterator = samples.getSamples().iterator(); iterator.hasNext(); ) {
            Sample sample = iterator.next();
            double value = Double.parseDouble(sample.getValue());
            // Values of 8900 or more are left out of the average. For samples 120, 130 and 9000
            // the result is (120 + 130) / 2 = 125.0.
            if (value < 8900) {
              elevation += Double.parseDouble(sample.getValue());
              elevationCount++;
            }
          }
          try {
            if (elevationCount > 0) {
              elevation /= elevationCount;
              result.setElevation(elevation);
              result.setStatus(0);

              // Append product name from 3dep
              Sample sample = samples.getSamples().get(0);
              Attributes attributes = sample.getAttributes();
              result.setSourceName(result.getSourceName() + "(" + attributes.getProductName() + ")");
              return result;
            } else {
              result.setStatus(3);
              result.setException(new Exception("No usable samples NationalMap3DEPWebSource"));
              return result;
            }
          } catch (Exception e) {
            result.setStatus(3);
            result.setException(new Exception("Bad response in NationalMap3DEPWebSource"));
            return result;
          }
        }
        // Reached only for an empty samples list; the result is returned without a status being
        // set here.
        return result;
      }
    } catch (HttpException e) {
      result.setStatus(3);
      result.setException(e);
      return result;
    } catch (IOException e) {
      result.setStatus(2);
      result.setException(e);
      return result;
    } catch (RuntimeException e) {
      // A body that is empty or not JSON, or a sample value that is not a number, is a parsing
      // failure.
      result.setStatus(3);
      result.setException(e);
      return result;
    }

    // Reached only when the body parsed but held no samples list.
    try {
      // handle ERROR
      ErrorResponse errorResponse = gson.fromJson(response, new ErrorResponseType(this).getType());

      // Check error message
      if (errorResponse.getError().getMessage().contains("Invalid or missing input parameters")) {
        // An invalid-input reply is treated like an unavailable point: status 1 with elevation 0.
        result.setStatus(1);
        result.setElevation(0.0);
        return result;
      } else {
        result.setStatus(3);
        result.setException(new Exception(errorResponse.getError().getMessage()));
        return result;
      }
    } catch (Exception e) {
      // A missing error object or message throws in the check above and ends here as a status-3
      // parse failure.
      result.setStatus(3);
      result.setException(new Exception("Parsing ErrorResponse: " + e));
    }
    return result;
  }

  int availabilityCode() {
    return 0;
  }
}
