/*
 * Holds a supplier's id, name, department and links, all final, and defines equality by id and
 * department so that instances work as set or map keys.
 */
package com.calvorio.sdk.models;

/**
 * Immutable supplier of a department; compared by value, so it can sit in a filter's set.
 */
public class Supplier {

    private final int id;
    private final String name;
    private final Department department;
    private final String logoUrl;
    private final String url;

    public Supplier(int id, String name, Department department, String logoUrl, String url) {
        this.id = id;
        this.name = name;
        this.department = department;
        this.logoUrl = logoUrl;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Department getDepartment() {
        return department;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the ids match and the departments are the same reference (==); name, logoUrl
        // and url are ignored, so two suppliers with one id in one department count as one set
        // entry.
        return (this == o) || (o != null && getClass() == o.getClass() && id == ((Supplier) o).id && department == ((Supplier) o).department);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal suppliers hash alike; a null
        // department adds 0, so id 5 with no department hashes to 31 * 5 = 155.
        return 31 * id + (department != null ? department.hashCode() : 0);
    }
}
