/*
 * Immutable result for one permission: its name, whether it is granted, and whether a rationale
 * may be shown after a denial. Equality and hashing use all three fields, so two records for the
 * same name with different states are unequal.
 */
package com.business.core.libs.permission.model;

public class Permission {
    // 权限名称
    public final String name;
    // 是否已经允许
    public final boolean granted;
    // 是否拒绝过
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted) {
        // The rationale flag defaults to false.
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        // name is dereferenced, so equals throws NullPointerException when this side has a null
        // name.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Example: with name hash h, granted true and rationale false, the result is (31 * h + 1)
        // * 31 + 0, that is 961h + 31. A null name throws here too.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" + "name='" + name + '\'' + ", granted=" + granted + ", shouldShowRequestPermissionRationale="
                + shouldShowRequestPermissionRationale + '}';
    }
}
