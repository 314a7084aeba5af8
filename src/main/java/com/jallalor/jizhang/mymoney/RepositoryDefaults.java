package com.jallalor.jizhang.mymoney;

/**
 * Where the region library keeps its state in the app's PreferenceStore: HomeStartupTask skips
 * the library check when the stored type is 4 or final (3). Absent, it reads -1.
 */
public class RepositoryDefaults {
    public static final String TYPE = "region_library_type";
}
