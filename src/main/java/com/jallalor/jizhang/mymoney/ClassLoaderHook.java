package com.jallalor.jizhang.mymoney;

/**
 * Route service contract that builds a class loader for a dex path and reports load progress to a
 * PluginLoader callback.
 */
public interface ClassLoaderHook extends RouteService {
    ClassLoader getClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parentLoader);
    void onProgress(double progress, PluginLoader.LoadCallback callback);
}
