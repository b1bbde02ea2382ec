/*
 * Stand-in for SpeedDialActionItem of the speed-dial library, whose served versions need AndroidX:
 * one action of a SpeedDialView, with its id, icon, label and background colour.
 */
package com.leinardi.android.speeddial;

public class SpeedDialActionItem {
    private final int id;
    private final int fabImageResource;
    private final String label;
    private final int fabBackgroundColor;

    private SpeedDialActionItem(Builder builder) {
        id = builder.id;
        fabImageResource = builder.fabImageResource;
        label = builder.label;
        fabBackgroundColor = builder.fabBackgroundColor;
    }

    public int getId() {
        return id;
    }

    int getFabImageResource() {
        return fabImageResource;
    }

    String getLabel() {
        return label;
    }

    int getFabBackgroundColor() {
        return fabBackgroundColor;
    }

    public static class Builder {
        private final int id;
        private final int fabImageResource;
        private String label;
        private int fabBackgroundColor = 0xFF434343;

        public Builder(int id, int fabImageResource) {
            this.id = id;
            this.fabImageResource = fabImageResource;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setFabBackgroundColor(int fabBackgroundColor) {
            this.fabBackgroundColor = fabBackgroundColor;
            return this;
        }

        public SpeedDialActionItem create() {
            return new SpeedDialActionItem(this);
        }
    }
}
