/*
 * Event payload wrapping one string label, set in the constructor and only read afterwards.
 */
package com.qz.qian.bus.model;

public class Label {

    private String label;

    public Label(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
