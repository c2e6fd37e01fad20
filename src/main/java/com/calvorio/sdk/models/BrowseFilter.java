/*
 * Extends Filter with a set of Tags and an optional FilterColour. Its Builder subclass reuses the
 * fluent setters of Filter.Builder through the self-type parameter. The constructor fills the
 * shared fields via super(builder) before its own two. Equality and hashing layer tags and colour
 * on top of the Filter result, and both tolerate a null colour.
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

import java.util.HashSet;
import java.util.Set;

public class BrowseFilter extends Filter {

    private final Set<Tag> tags;

    private final FilterColour colour;

    private BrowseFilter(Builder builder) {
        super(builder);
        this.tags = builder.tags;
        this.colour = builder.colour;
    }

    public Set<Tag> getTags() {
        return tags;
    }

    public FilterColour getColour() {
        return colour;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || (o != null && getClass() == o.getClass() && super.equals(o) && !(tags != null ? !tags.equals(((BrowseFilter) o).tags) : ((BrowseFilter) o).tags != null) && !(colour != null ? !colour.equals(((BrowseFilter) o).colour) : ((BrowseFilter) o).colour != null));
    }

    @Override
    public int hashCode() {
        return 31 * ((tags != null ? tags.hashCode() : 0) + super.hashCode() * 31) + (colour != null ? colour.hashCode() : 0);
    }

    public static class Builder extends Filter.Builder<Builder> {

        /**
         * Each builder starts with its own empty HashSet, so a filter built without tags has an
         * empty set, not null.
         */
        private Set<Tag> tags = new HashSet<>();

        /**
         * Stays null unless colour() is called; colour(null) is accepted too.
         */
        private FilterColour colour;

        public Builder(Department department) {
            super(department);
        }

        @Override
        public BrowseFilter build() {
            return new BrowseFilter(this);
        }

        public Builder tags(Set<Tag> tags) {
            checkForNullArgument(tags, "tags");
            // The set is kept by reference and handed to the built filter, so later changes to it
            // show through getTags().
            this.tags = tags;
            return this;
        }

        public Builder colour(FilterColour colour) {
            this.colour = colour;
            return this;
        }
    }
}
