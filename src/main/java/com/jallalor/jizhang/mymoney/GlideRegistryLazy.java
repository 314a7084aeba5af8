package com.jallalor.jizhang.mymoney;

import androidx.tracing.Trace;

import java.util.List;

/** A Lazily initialized Registry. */
public class GlideRegistryLazy implements Provider2 {

  public final ImageLoader2 componentRegistry;
  public final List glideModules;
  public final AppModuleConfig registryFactory;
  public boolean initializing;

  public GlideRegistryLazy(
          ImageLoader2 componentRegistry,
          List glideModules,
          AppModuleConfig registryFactory) {
    this.componentRegistry = componentRegistry;
    this.glideModules = glideModules;
    this.registryFactory = registryFactory;
  }

  /**
   * Builds a registry on every call. The flag detects a module that calls back into get() during
   * the build and fails at once instead of recursing.
   */
  @Override public Object get() {
    if (initializing) {
      throw new IllegalStateException(
          "Recursive Registry initialization!"
              + " In your AppGlideModule and LibraryGlideModules, Make sure you're using the"
              + " provided Registry rather calling glide.getRegistry()!");
    }
    Trace.beginSection("Glide registry");
    initializing = true;
    try {
      return CollectionUtil.createGlideRegistry(componentRegistry, glideModules, registryFactory);
    } finally {
      initializing = false;
      Trace.endSection();
    }
  }
}
