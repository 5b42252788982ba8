/*
 * Holds two strings, first and second, set through the two-argument constructor, the setters or
 * the public fields directly; the no-argument constructor leaves both null.
 */
package com.jalvomex.photovideos.model;

public class TextPair {
    public String first;
    public String second;

    public TextPair() {
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
