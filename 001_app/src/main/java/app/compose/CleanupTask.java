/*
 * Runs one cleanup action, chosen by kind, on the stored target cast to the type that kind
 * expects. The actions release an editor controller, tear down a popup dialog or popup window
 * view, unregister a result launcher or a callback, hide the keyboard, or release pinned lazy
 * items. A target of the wrong type for its kind throws ClassCastException when run() is called.
 */
package app.compose;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public final class CleanupTask implements app.runtime.DisposeHandle {
    public final int kind;
    public final Object target;

    public CleanupTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // DisposeHandle
    public final void run() {
        switch (this.kind) {
            case 0:
                ((app.compose2.EditorController) this.target).release();
                return;
            case 1:
                final app.popup.PopupDialog dialog = (app.popup.PopupDialog) this.target;
                // The dialog is dismissed first; then its content's composition is disposed and
                // the reference cleared before relayout. A null composition skips only the
                // dispose.
                dialog.dismiss();
                final app.popup.PopupContentView contentView = dialog.contentView;
                app.runtime.Composition composition = contentView.composition;
                if (composition != null) {
                    composition.dispose();
                }
                contentView.composition = null;
                contentView.requestLayout();
                return;
            case 2:
                final app.popup.PopupWindowView windowView = (app.popup.PopupWindowView) this.target;
                app.runtime.Composition windowComposition = windowView.composition;
                if (windowComposition != null) {
                    windowComposition.dispose();
                }
                windowView.composition = null;
                windowView.requestLayout();
                androidx.lifecycle.H_2.i(windowView, null);
                // The view is removed from the window manager last, after its composition has been
                // released.
                windowView.windowManager.removeViewImmediate(windowView);
                return;
            case 3:
                // Removes the launcher's key from the registry's bookkeeping. Any pending result
                // stored under that key in the map or the bundle is logged with a warning and
                // discarded.
                androidx.activity.result.b_2 launcher = ((app.results.LauncherHolder) this.target).launcher;
                if (launcher != null) {
                    androidx.activity.i_2 registry = launcher.h;
                    ArrayList arrayList = registry.d;
                    String str = launcher.f;
                    if (!arrayList.contains(str)) {
                        Integer requestCode = (Integer) registry.b.remove(str);
                        if (requestCode != null) {
                            registry.a.remove(requestCode);
                        }
                    }
                    registry.e.remove(str);
                    HashMap map = registry.f;
                    if (map.containsKey(str)) {
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + str + ": " + map.get(str));
                        map.remove(str);
                    }
                    Bundle bundle = registry.g;
                    if (bundle.containsKey(str)) {
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + str + ": " + bundle.getParcelable(str));
                        bundle.remove(str);
                    }
                    Object obj = registry.c.get(str);
                    if (obj != null) {
                        throw new ClassCastException();
                    }
                }
                // A launcher that was never set raises IllegalStateException without anything
                // having changed.
                if (launcher == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            case 4:
                ((app.results.CallbackRegistration) this.target).unregister();
                return;
            case 5:
                androidx.compose.ui.platform.I0_2 keyboardController = (androidx.compose.ui.platform.I0_2) this.target;
                // A null controller skips the hide-keyboard request.
                if (keyboardController != null) {
                    ((androidx.compose.ui.platform.j0_2) keyboardController).a.a.a(app.keyboard.KeyboardAction.HideKeyboard);
                }
                return;
            case 6:
                ((app.lazy.PinnedItem) this.target).handle = null;
                return;
            default:
                app.lazy.PinnedItems pinnedItems = (app.lazy.PinnedItems) this.target;
                // The count is read once, so releaseOne runs exactly that many times, even if
                // releasing changes the collection. For example, it runs three times for three
                // items and not at all for zero.
                int itemCount = pinnedItems.items.count();
                for (int i = 0; i < itemCount; i++) {
                    pinnedItems.releaseOne();
                }
                return;
        }
    }
}
