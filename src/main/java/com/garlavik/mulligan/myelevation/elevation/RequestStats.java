package com.garlavik.mulligan.myelevation.elevation;

import java.util.HashMap;

/**
 * Keeps track of good and bad elevation requests and their failure reasons.
 */
public class RequestStats {
    private int goodCount = 0;
    private int badCount = 0;
    private String okLabel;
    private String badLabel;
    private String failureReasonLabel;
    private String groupName;
    private HashMap<String, Integer> failureReasons = new HashMap<>();

    /**
     * @param okLabel            label for successful requests
     * @param badLabel           label for failed requests
     * @param failureReasonLabel label for failure reasons
     */
    private RequestStats(String okLabel, String badLabel, String failureReasonLabel) {
        this.okLabel = okLabel;
        this.badLabel = badLabel;
        this.failureReasonLabel = failureReasonLabel;
        groupName = "Elevation_Service_Requests";
    }

    /**
     * Build a new RequestStats object.
     *
     * @param prefix apply this prefix to the labels.
     * @return a new RequestStats object.
     */
    static RequestStats create(String prefix) {
        return new RequestStats(
                prefix + " Request OK",
                prefix + " Request Bad",
                prefix + " Failure Reason");
    }

    void recordResult(boolean wasOk) {
        if (wasOk) {
            goodCount++;
        } else {
            badCount++;
        }
    }

    public String getFailureReasonLabel() {
        return failureReasonLabel;
    }

    public String getOkLabel() {
        return okLabel;
    }


    /**
     * Returns the live map, not a copy. recordFailureReason keeps adding to it until
     * resetFailureReasons is called.
     */
    public HashMap<String, Integer> getFailureReasons() {
        return failureReasons;
    }

    /**
     * Returns the counts under the keys GOOD and BAD, then zeroes both. Each call therefore
     * reports only what was recorded since the previous call.
     */
    public HashMap<String, Integer> getAndResetCounts() {
        HashMap<String, Integer> counts = new HashMap<>();
        counts.put("GOOD", goodCount);
        counts.put("BAD", badCount);
        goodCount = 0;
        badCount = 0;
        return counts;
    }

    public String getBadLabel() {
        return badLabel;
    }

    /**
     * Replaces the map instead of clearing it, so a map already returned by getFailureReasons
     * keeps its old counts.
     */
    public void resetFailureReasons() {
        failureReasons = new HashMap<>();
    }

    /**
     * The first occurrence of a reason stores 1, and each repeat adds one.
     */
    void recordFailureReason(String reason) {
        if (failureReasons.containsKey(reason)) {
            int f = failureReasons.get(reason);
            failureReasons.put(reason, ++f);
        } else {
            failureReasons.put(reason, 1);
        }
    }
}
