/*
 * Immutable HSV colour used to filter or search products. Hue is in degrees from 0 to 360, while
 * saturation and value run from 0 to 1. The constructor checks all three bounds inclusively.
 * equals compares each channel with Float.compare, and hashCode mixes the float bits of the
 * channels with the multiplier 31.
 */
package com.calvorio.sdk.models;

public class FilterColour {

    private final float hue;

    private final float saturation;

    private final float value;

    public FilterColour(float hue, float saturation, float value) {
        validate(hue, saturation, value);
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }

    private void validate(float hue, float saturation, float value) {
        // Bounds are inclusive: hue 360 and saturation 1.0 are accepted, while 360.5 or 1.01 throw
        // an IllegalArgumentException naming the channel.
        if (hue < 0 || hue > 360) {
            throw new IllegalArgumentException("Hue must lie in the range 0 - 360");
        }

        if (saturation < 0 || saturation > 1) {
            throw new IllegalArgumentException("Saturation must lie in the range 0.0 - 1.0");
        }

        if (value < 0 || value > 1) {
            throw new IllegalArgumentException("Value must lie in the range 0.0 - 1.0");
        }
    }

    public float getHue() {
        return hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FilterColour that = (FilterColour) o;

        return Float.compare(that.hue, hue) == 0 && Float.compare(that.saturation, saturation) == 0 && Float.compare(that.value, value) == 0;

    }

    @Override
    public int hashCode() {
        // +0.0f hashes as 0 rather than its bit pattern, and other values use
        // Float.floatToIntBits; the three are combined as (h * 31 + s) * 31 + v.
        int result = (hue != +0.0f ? Float.floatToIntBits(hue) : 0);
        result = 31 * result + (saturation != +0.0f ? Float.floatToIntBits(saturation) : 0);
        result = 31 * result + (value != +0.0f ? Float.floatToIntBits(value) : 0);
        return result;
    }
}
