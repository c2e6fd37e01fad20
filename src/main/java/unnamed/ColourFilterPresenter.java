/*
 * Holds the colour chosen while a product filter is edited. It starts from the filter's colour,
 * loadColours fetches the basic and seasonal colour lists and hands them with the current
 * selection to the listener, toggleColour flips the selection, isFilterChanged compares it with a
 * filter and applyToBuilder writes it out. setListener must be called before loadColours emits,
 * since handleColours calls the listener without a null check.
 */
package unnamed;

import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.views.filter.colours.ColoursDataStore;
import com.calvorio.fashion.views.filter.colours.FilterColour;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ColourFilterPresenter {

    private final ColoursDataStore colourStore;

    private ColoursListener listener;

    private List<FilterColour> allColours;
    private List<FilterColour> colourGroups;
    private FilterColour selectedColour;

    public interface ColoursListener {

        void onColoursLoaded(List<FilterColour> colourGroups, List<FilterColour> allColours, FilterColour selectedColour);

    }

    public ColourFilterPresenter(ColoursDataStore colourStore, ProductFilter currentFilter) {
        this.colourStore = colourStore;

        // A null colour means no colour is selected.
        selectedColour = currentFilter.getFilterColour();
    }

    /**
     * Discards any toggles made since and takes the filter's colour again.
     */
    public void syncSelectedColour(ProductFilter currentFilter) {
        selectedColour = currentFilter.getFilterColour();
    }

    public void setListener(ColoursListener listener) {
        this.listener = listener;
    }

    public void loadColours() {
        colourStore.getColours()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ColoursDataStore.Colours>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ColoursDataStore.Colours colours) {
                        handleColours(colours);
                    }

                    public void handleColours(ColoursDataStore.Colours colours) {
                        // Seasonal colours become allColours and basic colours become
                        // colourGroups.
                        allColours = colours.seasonalColours;
                        colourGroups = colours.basicColours;
                        listener.onColoursLoaded(colourGroups, allColours, selectedColour);
                    }
                });
    }

    public void toggleColour(FilterColour colour) {
        // Choosing the selected colour again clears it; any other colour replaces it.
        if (GeneralUtils.nullFriendlyEquals(selectedColour, colour)) {
            selectedColour = null;
        } else {
            selectedColour = colour;
        }
    }

    public boolean isFilterChanged(ProductFilter currentFilter) {
        FilterColour origSelectedColour = currentFilter.getFilterColour();

        // Original null with selection null gives false; original red with selection null gives
        // true; original red with selection red gives false; original red with selection blue
        // gives true.
        return (origSelectedColour == null)
                ? selectedColour != null
                : !(selectedColour != null && origSelectedColour.equals(selectedColour));
    }

    public void applyToBuilder(ProductFilter.Builder filterBuilder) {
        filterBuilder.colour(selectedColour);
    }
}
