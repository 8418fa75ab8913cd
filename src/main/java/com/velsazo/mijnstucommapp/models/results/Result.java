/*
 * Holds one study result with getters only; no method here assigns a field, so each getter returns
 * null for any field not set from elsewhere. The mark, attempt and dates are text, not parsed
 * numbers or dates.
 */
package com.velsazo.mijnstucommapp.models.results;

import java.io.Serializable;
import java.util.List;

/** One study result of the student, as the backend sends it. */
public class Result implements Serializable {
    private String longName;
    private String shortName;
    private String mark;
    private String courseCode;
    private String mutationDate;
    private String testDate;
    private String type;
    /**
     * Weight, points and the sufficiency flag are boxed, so each can be null; unboxing one into a
     * double or boolean without a check throws.
     */
    private Double weight;
    private Double points;
    private Boolean isSufficient;
    private String attempt;
    private String test;
    private String status;
    private List<String> lecturers;

    public String getLongName() { return longName; }
    public String getShortName() { return shortName; }
    public String getMark() { return mark; }
    public String getCourseCode() { return courseCode; }
    public String getMutationDate() { return mutationDate; }
    public String getTestDate() { return testDate; }
    public String getType() { return type; }
    public Double getWeight() { return weight; }
    public Double getPoints() { return points; }
    public Boolean getIsSufficient() { return isSufficient; }
    public String getAttempt() { return attempt; }
    public String getTest() { return test; }
    public String getStatus() { return status; }
    public List<String> getLecturers() { return lecturers; }
}
