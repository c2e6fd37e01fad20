package com.lanviza.g.b;

/**
 * An event handed to the a.c listener; the listener's default does nothing with it.
 */
public class c {
}
