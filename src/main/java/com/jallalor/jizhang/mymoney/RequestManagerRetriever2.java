/*
 * Hands out ImageRequestManager instances per context. On the main thread, a FragmentActivity gets
 * a manager cached per Lifecycle in treeNode.lifecycleManagers, and ContextWrappers are unwrapped
 * and retried. Everything else falls back to one lazily created application-wide manager,
 * including Application contexts and calls made off the main thread. A new activity manager gets a
 * RetrieverLifecycleListener on its lifecycle and is started at once unless its activity is
 * finishing. The constructor picks the connectivity factory from SdkSupport flags.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.manager.LifecycleLifecycle;

public class RequestManagerRetriever2 implements Handler.Callback {

    /**
     * Empty marker type whose default instance is used when the constructor receives null.
     */
    public interface RequestManagerFactory { }

    public static final RequestManagerFactory DEFAULT_FACTORY = new RequestManagerFactory() {
    };

    /**
     * Holds the per-Lifecycle manager map and creates the FragmentManager tree nodes for activity
     * managers.
     */
    public final RequestManagerRetriever treeNode;

    /**
     * volatile so that the double-checked creation in getApplicationManager publishes the fully
     * built manager to other threads.
     */
    public volatile ImageRequestManager applicationManager;

    public final RequestManagerFactory factory;
    public final ConnectivityMonitorFactory connectivityFactory;

    public RequestManagerRetriever2(@Nullable RequestManagerFactory factory) {
        new ArrayMap<>();
        this.factory = factory != null ? factory : DEFAULT_FACTORY;
        treeNode = new RequestManagerRetriever(this.factory);
        connectivityFactory = SdkSupport.isFrameworkSupported && SdkSupport.isLifecycleSupported
                ? new ActivityDrawWatcher() : new DefaultConnectivityMonitorFactory();
    }

    /**
     * Walks up the given context's chain of {@link ContextWrapper}s until it finds an
     * {@link Activity}, or returns {@code null} if none could be found.
     */
    @Nullable
    public static Activity findActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return findActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    /**
     * Returns a request manager for the given context. On the main thread a {@link FragmentActivity}
     * gets a manager tied to its lifecycle; otherwise the application-wide manager is used.
     */
    @NonNull
    public ImageRequestManager get(@NonNull Context context) {
        // A null context is rejected explicitly, because the NonNull annotation is not enforced at
        // run time.
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else if (CoreUtils.isMainThread() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                if (!CoreUtils.isMainThread()) {
                    return get(activity.getApplicationContext());
                }
                if (activity.isDestroyed()) {
                    throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
                }

                // The activity is registered with the connectivity factory on every call, not only
                // when a new manager is created.
                connectivityFactory.watchActivity(activity);
                Activity hostActivity = findActivity(activity);
                // With no host Activity found the manager counts as visible; otherwise it is
                // started only while the activity is not finishing.
                boolean isActivityVisible = hostActivity == null || !hostActivity.isFinishing();
                ImageLoader2 imageLoader = ImageLoader2.get(activity.getApplicationContext());
                Lifecycle lifecycle = activity.getLifecycle();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                CoreUtils.assertMainThread();
                CoreUtils.assertMainThread();
                // Managers are cached per Lifecycle, so repeat calls for the same activity return
                // the same instance; this map is only touched on the main thread.
                ImageRequestManager requestManager = treeNode.lifecycleManagers.get(lifecycle);
                if (requestManager == null) {
                    LifecycleLifecycle managerLifecycle = new LifecycleLifecycle(lifecycle);
                    RequestManagerRetriever.FragmentManagerTreeNode node = treeNode.new FragmentManagerTreeNode(fragmentManager);
                    requestManager = new ImageRequestManager(imageLoader, managerLifecycle, node, activity);
                    treeNode.lifecycleManagers.put(lifecycle, requestManager);
                    managerLifecycle.a(new RetrieverLifecycleListener(treeNode, lifecycle));
                    if (isActivityVisible) {
                        requestManager.onStart();
                    }
                }
                return requestManager;
            } else if (context instanceof ContextWrapper
                    // Only unwrap a ContextWrapper if the baseContext has a non-null application context.
                    && ((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
                // Recurses on the base context, which may be a FragmentActivity or another
                // wrapper; a wrapper whose base has no application context falls through to the
                // application manager.
                return get(((ContextWrapper) context).getBaseContext());
            }
        }

        return getApplicationManager(context);
    }

    @NonNull
    public final ImageRequestManager getApplicationManager(@NonNull Context context) {
        // Lazily creates the single manager bound to the application context.
        if (applicationManager == null) {
            // Double-checked locking: the outer test skips the lock once the manager exists, and
            // the inner test stops two threads that both passed the outer test from building two
            // managers.
            synchronized (this) {
                if (applicationManager == null) {
                    ImageLoader2 imageLoader = ImageLoader2.get(context.getApplicationContext());
                    applicationManager  = new ImageRequestManager(imageLoader, new ApplicationLifecycle(), new EmptyTreeNode(), context.getApplicationContext());
                }
            }
        }

        return applicationManager;
    }

    @Deprecated
    @Override
    public boolean handleMessage(Message message) {
        // Returns false for every message, so this callback never consumes one.
        return false;
    }
}
