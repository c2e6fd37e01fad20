/*
 * Keeps per-gender brand picker progress in one private SharedPreferences file: started and
 * finished flags plus a JSON list of seen brand ids. Each key is prefixed with a gender-derived
 * string, so the two genders never share state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrandsGenderConfig {

    private final User.Gender gender;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public BrandsGenderConfig(Context context, User.Gender gender) {
        this.gender = gender;
        prefs = context.getSharedPreferences("brand_picker_prefs", Context.MODE_PRIVATE);
    }

    boolean isFinished() {
        return prefs.getBoolean(finishedKey(), false);
    }

    void markFinished() {
        prefs.edit().putBoolean(finishedKey(), true).apply();
    }

    boolean isStarted() {
        return prefs.getBoolean(startedKey(), false);
    }

    void markStarted() {
        prefs.edit().putBoolean(startedKey(), true).apply();
    }

    /**
     * Parses the stored JSON array into a new mutable list, or returns an empty list when the key
     * was never written.
     */
    List<Integer> getSeenBrandIds() {
        if (prefs.contains(seenBrandIdsKey())) {
            String json = prefs.getString(seenBrandIdsKey(), "");
            Integer[] ids = gson.fromJson(json, Integer[].class);
            return new ArrayList<>(Arrays.asList(ids));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads the current list, appends the id and rewrites the whole array. Ids are not
     * deduplicated, so marking a brand seen twice stores its id twice.
     */
    void markBrandSeen(Brand brand) {
        List<Integer> ids = getSeenBrandIds();
        ids.add(brand.getId());
        String json = gson.toJson(ids);
        prefs.edit().putString(seenBrandIdsKey(), json).apply();
    }

    private String finishedKey() {
        return genderPrefix() + "key_user_finished";
    }

    private String startedKey() {
        return genderPrefix() + "key_user_started";
    }

    private String seenBrandIdsKey() {
        return genderPrefix() + "key_seen_brand_ids";
    }

    /**
     * Maps FEMALE to "women" and MALE to "male", so a female config reads
     * "womenkey_user_finished". Any other gender throws IllegalStateException, which makes every
     * accessor fail.
     */
    private String genderPrefix() {
        String genderText;
        switch (gender) {
            case FEMALE: {
                genderText = "women";
                break;
            }
            case MALE: {
                genderText = "male";
                break;
            }
            default: {
                throw new IllegalStateException();
            }
        }
        return genderText;
    }
}
