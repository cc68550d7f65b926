/*
 * Serializable record of one measurement session: date, duration and min, max and average decibel
 * readings held as strings, plus an int current reading. Equality and hash depend only on id, so
 * two records with the same id match in sets and list lookups whatever their readings.
 */
package com.jalrazo.soundmeter.history.bean;

import java.io.Serializable;
import java.util.Objects;

public class History implements Serializable {

    /**
     * Has a setter but no getter; within this class it is read only by equals and hashCode.
     */
    private String id;
    private String date;
    private String duration;
    private String minDB;
    private String maxDB;
    private String avgDB;
    private int currentDB;

    public String getAvgDB() {
        return avgDB;
    }

    public int getCurrentDB() {
        return currentDB;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getMaxDB() {
        return maxDB;
    }

    public String getMinDB() {
        return minDB;
    }

    public void setAvgDB(String avgDB) {
        this.avgDB = avgDB;
    }

    public void setCurrentDB(int currentDB) {
        this.currentDB = currentDB;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxDB(String maxDB) {
        this.maxDB = maxDB;
    }

    public void setMinDB(String minDB) {
        this.minDB = minDB;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        History history = (History) o;
        // Two records whose ids are both null count as equal through Objects.equals.
        return Objects.equals(id, history.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
