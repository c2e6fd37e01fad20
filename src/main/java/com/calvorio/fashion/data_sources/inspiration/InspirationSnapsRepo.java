/*
 * Loads the gender-specific list of inspiration snaps from a remote JSON file, from a copy of it
 * in the app cache directory, or from a bundled asset. Each source yields a JSON string that goes
 * through the same parse-then-convert steps, turning Gson models into InspirationSnap objects
 * whose swatch is built from the model's box corners. The remote fetch writes its text to the
 * cache file only after parsing and converting succeed, so a response that fails to parse is never
 * cached. The gender chosen at construction picks the cache name, URL and asset path.
 */
package com.calvorio.fashion.data_sources.inspiration;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.JsonUtils;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.home.inspiration.InspirationSnap;
import com.calvorio.fashion.views.snap_it.SwatchModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class InspirationSnapsRepo {

    private final Context context;
    /**
     * Only MALE and FEMALE are handled; any other value makes the three path helpers throw
     * IllegalStateException.
     */
    private final User.Gender gender;

    public InspirationSnapsRepo(Context context, User.Gender gender) {
        this.context = context;
        this.gender = gender;
    }

    List<InspirationSnap> fetchRemoteSnaps() throws IOException {
        InspirationSnapsApi api = ApiManager.createInspirationSnapsApi();
        Call<ResponseBody> call = api.downloadJsonFile(remoteUrl());
        // execute() blocks the calling thread, which is why the loader subscribes on the IO
        // scheduler.
        Response<ResponseBody> response = call.execute();
        // Retrofit's body() is null for a non-success HTTP response, so this throws and the loader
        // moves to the cache.
        String jsonStr = response.body().string();
        List<InspirationSnap> snaps = toSnaps(parseModels(jsonStr));
        // string() has consumed the original body, so a new ResponseBody is built from the text
        // for caching.
        JsonUtils.cacheNetworkResponse(ResponseBody.create(null, jsonStr), cacheFile());
        return snaps;
    }

    private File cacheFile() {
        // Example: for MALE this is the cache directory, a separator, then
        // mens_inspiration_snaps.json.
        return new File(context.getCacheDir() + File.separator + cacheFileName());
    }

    private String cacheFileName() {
        switch (gender) {
            case MALE:
                return "mens_inspiration_snaps.json";
            case FEMALE:
                return "womens_inspiration_snaps.json";
            default:
                throw new IllegalStateException();
        }
    }

    private String remoteUrl() {
        switch (gender) {
            case MALE:
                return ApiManager.filesUrl() + "homepage/men/men_inspiration.json";
            case FEMALE:
                return ApiManager.filesUrl() + "homepage/women/women_inspiration.json";
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Reads back the text that fetchRemoteSnaps saved and runs it through the same parse and
     * convert steps.
     */
    List<InspirationSnap> loadCachedSnaps() throws IOException {
        String jsonStr = JsonUtils.loadJsonFromFile(cacheFile());
        return toSnaps(parseModels(jsonStr));
    }

    /**
     * An IOException is rethrown unchecked, and the loader has no further stage to fall back to.
     */
    List<InspirationSnap> loadLocalSnaps() {
        try {
            String jsonStr = JsonUtils.loadJSONFromAsset(context, localAssetPath());
            return toSnaps(parseModels(jsonStr));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new IllegalStateException();
        }
    }

    private List<InspirationModel> parseModels(@NonNull String json) {
        // The explicit check is needed because @NonNull is only an annotation and enforces nothing
        // at runtime.
        if (json == null) {throw new NullPointerException();}

        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // InspirationModel objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<InspirationModel>>() {
        }.getType();

        List<InspirationModel> models = gson.fromJson(json, listType);
        // Gson returns null for an empty string; this turns that into an exception, so an empty
        // file counts as a failed source.
        if (models == null) { throw new NullPointerException();}
        return models;
    }

    private InspirationSnap toSnap(InspirationModel model) {
        // Unboxing the Float corners throws if swatch_bbox or any corner is missing, which fails
        // the whole list, not just this entry.
        PointF topLeft = new PointF(model.swatchBox.minX, model.swatchBox.minY);
        PointF bottomRight = new PointF(model.swatchBox.maxX, model.swatchBox.maxY);
        // Example: min 0.1,0.2 and max 0.5,0.6 give corners (0.1,0.2) and (0.5,0.6); the -1L is
        // passed to SwatchModel unchanged.
        SwatchModel swatch = new SwatchModel(-1L, Uri.parse(model.image), topLeft, bottomRight);
        return new InspirationSnap(model.label, model.categoryIds, swatch);
    }

    private List<InspirationSnap> toSnaps(List<InspirationModel> models) {
        List<InspirationSnap> snaps = new ArrayList<>();
        // Keeps JSON order; an empty array gives an empty list, which the loader accepts as
        // success.
        for (InspirationModel model : models) {
            InspirationSnap snap = toSnap(model);
            snaps.add(snap);
        }
        return snaps;
    }

    private String localAssetPath() {
        switch (gender) {
            case MALE:
                return "local-config/inspiration_snaps_men.json";
            case FEMALE:
                return "local-config/inspiration_snaps_women.json";
            default:
                throw new IllegalStateException();
        }
    }

}
