/*
 * Builds a single address string from an Android Address and turns an HTTP error into a readable
 * message. formatAddressLines joins every address line, then adds the locality and the country
 * name only when the joined text does not already contain them. joinAddressPart and
 * appendSeparator put a ", " before a part only when something has already been joined, and they
 * skip null parts.
 */
package com.garlavik.mulligan.myelevation.geocode;

import android.location.Address;

import com.garlavik.mulligan.myelevation.network.HttpException;

import org.json.JSONObject;

public class AddressFormatter {

    public AddressFormatter() {
    }

    // Format an Android address as a single string
    public static String formatAddress(Address address) {
        // A null address gives an empty string instead of throwing.
        if (address == null) return "";

        return formatAddressLines(address, true);
    }

    /**
     * Returns just the part while nothing has been joined yet, otherwise jointForm plus ", " plus
     * the part; a null part leaves jointForm unchanged.
     */
    private static String joinAddressPart(String jointForm, String part, boolean singleLine) {
        String separator = appendSeparator(part, false, singleLine);
        if ("".equals(jointForm)) {
            return separator;
        } else {
            separator = appendSeparator(part, true, singleLine);
            return jointForm + separator;
        }
    }

    private static String formatAddressLines(Address address, boolean singleLine) {
        String jointForm = "";

        for(int a=0; a<=address.getMaxAddressLineIndex(); a++) {
            jointForm = joinAddressPart(jointForm, address.getAddressLine(a), singleLine);
        }

        String s = jointForm;
        // A locality already present in the address lines is not repeated. A null locality maps to
        // "", which every string contains, so nothing is appended for it; the country check below
        // works the same way.
        if (!s.contains(address.getLocality()==null?"":address.getLocality())) {
            s = joinAddressPart(s, address.getLocality(), singleLine);
        }
        if (!s.contains(address.getCountryName()==null?"":address.getCountryName())) {
            s = joinAddressPart(s, address.getCountryName(), singleLine);
        }
        return s;
    }

    private static String appendSeparator(final String value, boolean separate, boolean singleLine) {
        String separator;
        String separated;
        if (singleLine) {
            if (value == null) {
                return "";
            }
            separator = ", ";
        } else {
            if (value == null) {
                return "";
            }
            separator = ",\n";
        }
        // Lines "1 Main St" then "Springfield" give "1 Main St, Springfield".
        if (separate) {
            separated = separator + value;
        } else {
            separated = value;
        }
        return separated;
    }

    /**
     * A 401 whose body is {"message":"Invalid key"} gives "HTTP 401 - Invalid key". If the body is
     * not JSON or lacks the field, the raw message is returned without the status prefix.
     */
    public static String errorMessage(HttpException ex, String field) {
        String errorMessage = "HTTP " + ex.getStatusCode() + " - ";
        String body = ex.getMessage();
        try {
            JSONObject responseBody = new JSONObject(body);
            body = responseBody.get(field).toString();
            errorMessage = errorMessage + body;
        } catch (Exception e) {
            errorMessage = body;
        }
        return errorMessage;
    }
}
