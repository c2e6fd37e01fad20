/*
 * Keeps a persisted set of auth tokens still to be revoked and sends a revoke request for each.
 * Tokens live in the notifications preferences file, and every add or remove writes the whole set
 * back. update walks the set and starts a request for each token not already in flight. Success
 * removes the token, and failure adds it again so that a later update retries it.
 */
package com.calvorio.fashion.views.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.user.AuthTokenRevoker;

import java.util.HashSet;
import java.util.Set;

public class AuthTokenRevokerManager {
    private final Context context;
    private Set<String> tokensToRevoke;
    /**
     * Tokens whose revocation is under way, so a second update (sign-out calls two) does not send
     * a duplicate request whose failure would queue the revoked token again.
     */
    private final Set<String> tokensBeingRevoked = new HashSet<String>();

    public AuthTokenRevokerManager(Context context) {
        this.context = context;
        // Loading in the constructor means update works on the persisted set from its first call.
        loadTokens();
    }

    private void loadTokens() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NotificationPreferences.NAME, Context.MODE_PRIVATE);
        // Copy the stored set, since the instance returned by the preferences must not be modified
        tokensToRevoke = new HashSet<String>(sharedPreferences.getStringSet(NotificationPreferences.KEY_TOKENS_TO_REVOKE, new HashSet<String>()));
    }

    private void saveTokens() {
        SharedPreferences.Editor editor = context.getSharedPreferences(NotificationPreferences.NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(NotificationPreferences.KEY_TOKENS_TO_REVOKE, tokensToRevoke);
        editor.apply();
    }

    /**
     * The token is stored before the request, so it survives an app restart if the request never
     * completes.
     */
    void addTokenAndRevoke(String token) {
        addToken(token);
        update();
    }

    public void update() {
        for (String tokenToRevoke : tokensToRevoke) {
            if (tokensBeingRevoked.add(tokenToRevoke)) {
                revokeToken(tokenToRevoke);
            }
        }
    }

    private void revokeToken(final String token) {
        final AuthTokenRevoker revoker = new AuthTokenRevoker(token);
        revoker.registerListener(new DataSourceListener<String>() {
            @Override
            public void onDataAvailable(String tokenRevoked) {
                tokensBeingRevoked.remove(token);
                onTokenRevoked(tokenRevoked);
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error error) {
                // Clears the in-flight mark and keeps the token queued, so the next update sends
                // it again.
                tokensBeingRevoked.remove(token);
                addToken(token);
            }

            public void onTokenRevoked(String tokenRevoked) {
                // Removes the token captured here, not the value the request returned.
                removeToken(token);
            }
        });
        revoker.request();
    }

    private void removeToken(String token) {
        if (tokensToRevoke.contains(token)) {
            tokensToRevoke.remove(token);
            saveTokens();
        }
    }

    private void addToken(String token) {
        tokensToRevoke.add(token);
        saveTokens();
    }
}
