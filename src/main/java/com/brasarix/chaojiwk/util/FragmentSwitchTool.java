/*
 * Fragments are found by using their class name as the tag. A switch looks up each class in the
 * manager, then hides it, shows it, or on first use instantiates and adds it. setFragments must
 * run before changeTag, and the changes are committed immediately.
 */
package com.brasarix.chaojiwk.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one of the given fragment classes in the container and hides the others; each is made once.
 */
public class FragmentSwitchTool {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private Class<? extends Fragment>[] fragments;
    private int currentPos = -1;

    public FragmentSwitchTool(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... fragments) {
        this.fragments = fragments;
    }

    public void changeTag(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            String tag = fragments[i].getName();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (i != index) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment != null) {
                transaction.show(fragment);
            } else {
                // Built through the manager's FragmentFactory from the class name alone.
                transaction.add(containerId, fragmentManager.getFragmentFactory().instantiate(fragments[i].getClassLoader(), tag), tag);
            }
        }
        transaction.commitNow();
        // Stays -1 until the first switch; an index outside the array hides every fragment and is
        // still stored.
        currentPos = index;
    }

    public int getCurrentPos() {
        return currentPos;
    }
}
