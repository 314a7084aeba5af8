/*
 * Holds fixed boolean flags, with FLAG_DEFAULT equal to FLAG_DISABLED, and returns a version
 * number parsed from a constant string.
 */
package com.jallalor.jizhang.mymoney;

public class BuildFlags {
    public static final Boolean FLAG_ENABLED = true;
    public static final Boolean FLAG_DISABLED = false;
    public static final Boolean FLAG_DEFAULT = FLAG_DISABLED;

    public static double getVersionNumber() {
        // Stays 0 if parsing throws.
        double versionNumber = 0;
        try {
            versionNumber = Double.parseDouble("9.422");
        } catch (Exception e) {
        }
        return versionNumber;
    }
}
