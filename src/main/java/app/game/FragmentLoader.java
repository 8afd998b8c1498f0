/*
 * Loads a named item through the parseAndLoad method of one process-wide ExecutionState, locking
 * that state so only one load runs at a time. tryOpen only reports whether loading succeeded,
 * while open keeps the loaded result in fragment, or null when a FragmentStoreException is thrown.
 */
package app.game;

import expr.ExecutionState;
import expr.FragmentStoreException;

public final class FragmentLoader {
    public static final ExecutionState STATE;
    public androidx.fragment.app.f_2 fragment;

    static {
        STATE = new ExecutionState();
    }

    public FragmentLoader() {
        super();
        this.fragment = null;
    }

    public static boolean tryOpen(String name) {
        try {
            ExecutionState state = FragmentLoader.STATE;
            synchronized(state) {
                state.loader.parseAndLoad(state, name);
            }
            return true;
        }
        catch(FragmentStoreException e) {
            return false;
        }
    }

    public final void open(String name) {
        androidx.fragment.app.f_2 loaded;
        try {
            ExecutionState state = FragmentLoader.STATE;
            synchronized(state) {
                loaded = state.loader.parseAndLoad(state, name);
            }
        }
        catch(FragmentStoreException e) {
            loaded = null;
        }

        // Any earlier result is replaced, so a failed open clears fragment to null.
        this.fragment = loaded;
    }
}
