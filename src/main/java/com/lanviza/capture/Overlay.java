package com.lanviza.capture;

/**
 * One change made to the view tree for a capture; dispose undoes it.
 */
public interface Overlay {
    void dispose();
}
