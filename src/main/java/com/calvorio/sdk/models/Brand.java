/*
 * Immutable pair of a numeric id and a name. Equality requires both to match, and the hash is 31 *
 * id + name.hashCode().
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

public class Brand {

    private final int id;

    private final String name;

    public Brand(int id, String name) {
        // name is checked for null because equals and hashCode call its methods directly; unlike
        // Category, an empty name is not checked.
        checkForNullArgument(name, "name");
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || (o != null && getClass() == o.getClass() && id == ((Brand) o).id && name.equals(((Brand) o).name));

    }

    @Override
    public int hashCode() {
        return 31 * id + name.hashCode();
    }

}
