package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class Response {

@a_2
@c_2("results")
private List<Result> results = null;
/**
 * results starts null but messages starts as an empty list. Only results needs a null check before
 * iterating, unless setMessages was given null.
 */
@a_2
@c_2("messages")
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
