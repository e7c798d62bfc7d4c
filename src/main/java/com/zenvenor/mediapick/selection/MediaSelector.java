/*
 * Keeps the app-wide media selection in static state: selectedList in selection order, and the
 * listeners to notify. select, deselect and setIndex each write entity.index and then pass the
 * entity to every listener. The index is the 1-based place in the selection, and 0 means
 * unselected. getInstance must run before select or deselect, because it creates selectedList when
 * that is null.
 */
package com.zenvenor.mediapick.selection;

import com.zenvenor.mediapick.entity.MediaEntity;
import com.zenvenor.mediapick.entity.MediaPickConfig;

import java.util.ArrayList;
import java.util.List;

public final class MediaSelector {
    public static List<MediaEntity> selectedList;
    private static MediaPickConfig config = MediaPickConfig.getInstance();
    public static List<OnSelectionChangedListener> listeners = new ArrayList<>();

    /**
     * The holder class creates the instance the first time getInstance reads it; the instance has
     * no fields, since all state is static.
     */
    static final class SelectorHolder {
        private static final MediaSelector INSTANCE = new MediaSelector();
    }

    public static MediaSelector getInstance() {
        // Both lists are recreated here if they are null, so callers go through getInstance before
        // using them.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return SelectorHolder.INSTANCE;
    }

    public static List<MediaEntity> getSelectedList() {
        return selectedList;
    }

    public static void resetFlags() {
        if (selectedList != null) {
            for (int i = 0, j = selectedList.size(); i < j; i++) {
                selectedList.get(i).checked = false;
            }
        }
    }

    public static boolean select(MediaEntity entity) {
        // A selection already at maxCount is full: with maxCount 9 and 9 selected, this returns
        // false and leaves the entity untouched.
        if (selectedList.size() >= config.maxCount) {
            return false;
        }
        // Set before the add, so with 2 items already selected the new entity gets 3.
        entity.index = selectedList.size() + 1;
        selectedList.add(entity);
        notifyListeners(entity);
        return true;
    }

    public static void deselect(MediaEntity entity) {
        // Other items are not renumbered here; the caller must shift them with setIndex first, as
        // the grid adapter does.
        entity.index = 0;
        selectedList.remove(entity);
        notifyListeners(entity);
    }

    public static void setIndex(MediaEntity entity, int index) {
        entity.index = index;
        notifyListeners(entity);
    }

    public static void addListener(OnSelectionChangedListener listener) {
        // Keeps one registration per listener, so a repeated add does not cause double
        // notifications.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(OnSelectionChangedListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners(MediaEntity entity) {
        // Listeners must not add or remove listeners inside onSelectionChanged, because changing
        // this ArrayList during the for-each would throw ConcurrentModificationException.
        for (OnSelectionChangedListener listener : listeners) {
            listener.onSelectionChanged(entity);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(MediaEntity entity);
    }
}
