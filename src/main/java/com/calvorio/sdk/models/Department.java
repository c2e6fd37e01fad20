/*
 * Two fixed departments, MEN and WOMEN, that scope filters, categories, suppliers and wish-list
 * edits across the SDK.
 */
package com.calvorio.sdk.models;

public enum Department {

    MEN, WOMEN;

}
