/*
 * Holds a map from Lifecycle to ImageRequestManager beside the factory used for managers, plus an
 * inner node type wrapping a FragmentManager.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;

public final class LifecycleManagerRegistry {
    /**
     * One manager per Lifecycle key, since HashMap keeps a single value per key.
     */
    public final Map<Lifecycle, ImageRequestManager> managers = new HashMap<>();
    @NonNull
    public final ManagerRetriever.ManagerFactory factory;

    public LifecycleManagerRegistry(@NonNull ManagerRetriever.ManagerFactory factory) {
        this.factory = factory;
    }

    public final class FragmentTreeNode implements ManagerTreeNode {
        public final FragmentManager fragmentManager;

        public FragmentTreeNode(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }
    }
}
