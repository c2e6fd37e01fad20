package com.calvorio.sdk.models;

/**
 * A supplier tag, known by its id; tags with the same id are equal.
 */
public class Tag {

    private final int id;

    private Tag(int id) {
        this.id = id;
    }

    public static Tag getTag(int id) {
        return new Tag(id);
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || (o != null && getClass() == o.getClass() && id == ((Tag) o).id);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
