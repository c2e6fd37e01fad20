/*
 * Signals that an image helper could not read, decode or transform a bitmap.
 */
package com.calvorio.fashion.utils.image;

public class BitmapDecodeException extends Exception {
}
