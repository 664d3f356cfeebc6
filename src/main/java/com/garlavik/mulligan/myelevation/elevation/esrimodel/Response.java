/*
 * Top-level reply that Gson builds from the service JSON, holding the results list and the
 * messages list.
 */
package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Response {

@Expose
@SerializedName("results")
private List<Result> results = null;
/**
 * Starts as an empty list so getMessages is non-null when the key is absent, while results stays
 * null in that case.
 */
@Expose
@SerializedName("messages")
private List<Object> messages = new ArrayList<>();

public List<Object> getMessages() {
    return messages;
}

public List<Result> getResults() {
    return results;
}

public void setMessages(List<Object> messages) {
    this.messages = messages;
}

public void setResults(List<Result> results) {
    this.results = results;
}

}
