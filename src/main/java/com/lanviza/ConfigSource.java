package com.lanviza;

/**
 * Settings from outside the argument list (for example a remote configuration); OptionsParser
 * lets them override the parsed arguments.
 */
public interface ConfigSource {
    boolean isEnabled(String key);

    boolean isDisabled(String key);

    /** Returns defaultValue when the key is not set. */
    Boolean getBoolean(String key, Boolean defaultValue);

    /** Returns null when the key is not set. */
    String getString(String key);
}
