/*
 * Immutable category with a list of ids and a non-empty name. The single-id constructor wraps its
 * id in a one-element list, so both constructors give the same shape. Filter pools these ids, so
 * one Category can admit products from several category ids.
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForEmptyString;
import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

import java.util.Collections;
import java.util.List;

public class Category {

    private final List<Integer> ids;

    private final String name;

    public Category(int id, String name) {
        // Collections.singletonList yields an immutable one-element list, so the list from getId()
        // on such a category cannot be modified.
        this(Collections.singletonList(id), name);
    }

    public Category(List<Integer> ids, String name) {
        validateIdsAndName(ids, name);
        // The caller's list is stored as passed, not copied.
        this.ids = ids;
        this.name = name;
    }

    private void validateIdsAndName(List<Integer> ids, String name) {
        checkForNullArgument(ids, "id");
        checkForNullArgument(name, "name");
        checkForEmptyString(name, "name");
    }

    public List<Integer> getId() {
        return ids;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Category category = (Category) o;

        // Equal only when the names match and the id lists match element by element in the same
        // order.
        return !(name != null ? !name.equals(category.name) : category.name != null) && !(ids != null ? !ids.equals(category.ids) : category.ids != null);

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (ids != null ? ids.hashCode() : 0);
        return result;
    }
}
