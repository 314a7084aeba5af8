/*
 * Loads a drawable by resource id, trying AppCompat inflation under the given theme first and
 * falling back to ResourcesCompat. A NoClassDefFoundError clears a shared volatile flag, so every
 * later call skips the AppCompat path.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
  public static volatile boolean nativeSupported = true;

  public static Drawable loadDrawable(
      final Context context, final Context dexLoadingContext, @DrawableRes final int id,
      @Nullable final Resources.Theme theme) {
    if (nativeSupported) {
      try {
        return loadThemedDrawable(dexLoadingContext, id, theme);
      } catch (NoClassDefFoundError ignored) {
        nativeSupported = false;
      } catch (IllegalStateException e) {
        // An IllegalStateException is rethrown when both contexts share a package name; otherwise
        // the drawable is loaded through ContextCompat without the theme.
        if (context.getPackageName().equals(dexLoadingContext.getPackageName())) {
          throw e;
        } else {
          return ContextCompat.getDrawable(dexLoadingContext, id);
        }
      } catch (Resources.NotFoundException e) {
        // fall back to ResourcesCompat below
      }
    }

    // Reached when the flag is off or the resource wasn't found, and with no theme given the
    // loading context's own theme is used.
    final Resources.Theme contextThemeToUse =
        theme != null ? theme : dexLoadingContext.getTheme();
    return ResourcesCompat.getDrawable(dexLoadingContext.getResources(), id, contextThemeToUse);
  }

  public static Drawable loadThemedDrawable(
      Context context, @DrawableRes final int id, @Nullable final Resources.Theme theme) {
    if (theme != null) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
      // The wrapper takes the theme's resource configuration so the drawable resolves against the
      // same configuration as the theme.
      wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
      context = wrapper;
    }
    return AppCompatResources.getDrawable(context, id);
  }
}
