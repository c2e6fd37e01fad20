/*
 * Carries no fields; only its type tells listeners that the event happened.
 */
package com.calvorio.fashion.views.user;

public class ProductSliderClosedEvent {
    public ProductSliderClosedEvent() {
    }
}
