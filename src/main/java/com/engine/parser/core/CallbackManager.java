package com.engine.parser.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the icon drag and desktop effect callbacks; the host fires each event once for all of
 * them, in the order they were added.
 */
public class CallbackManager {
    private final List<IconDragCallback> iconDragCallbacks = new ArrayList<>();
    private final List<DesktopEffectCallback> desktopEffectCallbacks = new ArrayList<>();

    public void addIconDragCallback(IconDragCallback callback) {
        iconDragCallbacks.add(callback);
    }

    public void addDesktopEffectCallback(DesktopEffectCallback callback) {
        desktopEffectCallbacks.add(callback);
    }

    public void fireIconDragStart() {
        for (IconDragCallback callback : iconDragCallbacks) {
            callback.onIconDragStart();
        }
    }

    public void fireIconDragEnd() {
        for (IconDragCallback callback : iconDragCallbacks) {
            callback.onIconDragEnd();
        }
    }

    public void fireDesktopEffectStart() {
        for (DesktopEffectCallback callback : desktopEffectCallbacks) {
            callback.onDesktopEffectStart();
        }
    }

    public void fireDesktopEffectEnd() {
        for (DesktopEffectCallback callback : desktopEffectCallbacks) {
            callback.onDesktopEffectEnd();
        }
    }
}
