package com.facebook.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test helper: puts a profile in the Facebook SDK's cache for an access token, so that after a
 * handed-in login the SDK answers its own profile look-up from the cache instead of the network.
 */
public final class FacebookProfiles {
    private FacebookProfiles() {
    }

    public static void cache(String accessToken) {
        try {
            ProfileInformationCache.putProfileInformation(accessToken,
                    new JSONObject("{\"id\":\"user-id\",\"name\":\"Test user\"}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
