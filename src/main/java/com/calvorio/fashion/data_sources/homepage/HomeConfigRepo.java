/*
 * HomeConfigLoader calls this class in order: fetchRemoteConfig first, then loadCachedConfig, then
 * loadLocalConfig. All three use the same file name for the gender, so the cache file and the
 * asset share the remote file's name. A gender other than MALE or FEMALE makes every path throw
 * IllegalStateException. The remote fetch is synchronous, using execute(), so it has to run off
 * the main thread, as the loader's io scheduler does.
 */
package com.calvorio.fashion.data_sources.homepage;

import android.content.Context;

import com.google.gson.Gson;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.JsonUtils;
import com.calvorio.fashion.data_sources.models.user.User;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads one department's homepage file, keeps the last good copy in the cache directory and
 * falls back to the file bundled in the assets.
 */
public class HomeConfigRepo {

    private final Context context;
    private final User.Gender gender;

    public HomeConfigRepo(Context context, User.Gender gender) {
        this.context = context;
        this.gender = gender;
    }

    HomeConfig fetchRemoteConfig() throws IOException {
        Response<ResponseBody> response = ApiManager.createHomeConfigApi().downloadJsonFile(remoteUrl()).execute();
        // A non-2xx status is raised as an IOException so the loader falls back to the cache.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " for " + remoteUrl());
        }
        // A ResponseBody can be read only once, so the text is kept in a string, and a new body is
        // built from that string for caching.
        String jsonStr = response.body().string();
        HomeConfig config = parse(jsonStr);
        // Parsed before caching, so a body that fails to parse is never written to the cache.
        JsonUtils.cacheNetworkResponse(ResponseBody.create(null, jsonStr), cacheFile());
        return config;
    }

    HomeConfig loadCachedConfig() throws IOException {
        return parse(JsonUtils.loadJsonFromFile(cacheFile()));
    }

    HomeConfig loadLocalConfig() {
        try {
            return parse(JsonUtils.loadJSONFromAsset(context, "local-config/" + fileName()));
        } catch (IOException ex) {
            // This is the last fallback, so a missing or unreadable asset is raised as an
            // unchecked error rather than handled.
            throw new IllegalStateException("Unable to load home config from local json file.", ex);
        }
    }

    private HomeConfig parse(String json) {
        // Gson returns null when the input holds no JSON value. Throwing here makes the loader
        // move on to the next source instead of handing back a null config.
        HomeConfig config = new Gson().fromJson(json, HomeConfig.class);
        if (config == null) {
            throw new NullPointerException();
        }
        return config;
    }

    private File cacheFile() {
        // The file sits in the app's cache directory, which the system may clear. When it is gone,
        // loadCachedConfig fails and the bundled asset is used.
        return new File(context.getCacheDir(), fileName());
    }

    private String remoteUrl() {
        switch (gender) {
            case MALE:
                // For example, MALE gives filesUrl() followed by "homepage/men/men_home.json".
                return ApiManager.filesUrl() + "homepage/men/men_home.json";
            case FEMALE:
                return ApiManager.filesUrl() + "homepage/women/women_home.json";
            default:
                throw new IllegalStateException();
        }
    }

    private String fileName() {
        switch (gender) {
            case MALE:
                return "men_home.json";
            case FEMALE:
                return "women_home.json";
            default:
                throw new IllegalStateException();
        }
    }
}
