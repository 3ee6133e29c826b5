/*
 * Immutable value holding an app's name, icon, package name and description as strings.
 */
package com.priterix.dordevan.model;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfor {

    private final String description;

    private final String icon;

    private final String name;

    private final String packageName;

    /**
     * Rejects null for each of the four arguments before assigning any field, so every getter
     * returns a non-null string. Argument order is name, icon, packageName, description; all four
     * are strings, so swapped arguments still compile.
     */
    public AppInfor(String name, String icon, String packageName, String description) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(description, "description");
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the app's package name.
     */
    public final String getPackageName() {
        return packageName;
    }
}
