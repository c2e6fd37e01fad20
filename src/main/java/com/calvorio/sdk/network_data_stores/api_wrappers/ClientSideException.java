/*
 * Checked exception with no message or cause, raised by RegisterPOST for error responses it does
 * not recognise.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

public class ClientSideException extends Exception {
}
