/*
 * Handles a dialog button press by branching on the kind number given at construction and casting
 * the stored target to the type that kind expects. Depending on kind, it resets the shared
 * navigation's jettison value and refreshes the fuel view, deletes a map layer or an overlay along
 * with that overlay's stored preferences, clears the scratch pad drawing, starts a waypoint task
 * pair, or dismisses the dialog fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.VectorDataLayer;
import fr.alvatix.sdvfrnext.ui.ScratchPad;
import fr.alvatix.sdvfrnext.ui.ScratchPadView;

import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;

/**
 * Kind and target must agree: a target of the wrong type for its kind throws ClassCastException
 * when onClick casts it.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public DialogClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int which) {
    // Starts as the maps category; only case 2 can switch it to overlays before the refresh.
    String category = "maps";
    Object obj = this.target;
    switch (this.kind) {
      case 0:
        FuelFragment fuelFragment = (FuelFragment) obj;
        Navigation navigation = NavManager.navigation;
        // The change is saved right away and the fuel view refreshed after it, so the view reads
        // the updated navigation.
        NavManager.getNavigation().setJettison(0);
        NavManager.saveNavigation(NavManager.getNavigation(), false, true);
        fuelFragment.refreshViews();
        return;
      case 1:
        MapLayer mapLayer = (MapLayer) obj;
        int defaultFlags = MainActivity.DEFAULT_FLAGS;
        // Layers with a non-empty product code are removed through ProductStore by that code;
        // layers with an empty code have their file deleted and the maps category refreshed
        // instead.
        if (mapLayer.productCode.length() > 0) {
          ProductStore.removeProduct(mapLayer.productCode);
        } else {
          mapLayer.file.delete();
          ClipboardUtils.refresh("maps");
        }
        return;
      case 2:
        OverlayDialogFragment overlayDialogFragment = (OverlayDialogFragment) obj;
        overlayDialogFragment.pendingRemoval = true;
        MapLayer mapLayer2 = overlayDialogFragment.overlaySource;
        mapLayer2.file.delete();
        // Example: a prefix of overlay_ refreshes the overlays category; any other prefix keeps
        // maps.
        if (mapLayer2.prefix.equals("overlay_")) {
          category = "overlays";
        }
        SharedPreferences.Editor editor = PrefsHelper.getEditor();
        ArrayList layers = mapLayer2.getLayers();
        int layerCount = layers.size();
        int layerIndex = 0;
        while (layerIndex < layerCount) {
          Object layer = layers.get(layerIndex);
          layerIndex++;
          String fullId = ((VectorDataLayer) layer).getFullId();
          // drop every preference stored for this layer
          for (String key : PrefsHelper.prefs.getAll().keySet()) {
            // Keys are matched by prefix, so every stored key that begins with a layer's full id
            // is queued for removal on the one shared editor.
            if (StringExtensions.startsWith(key, fullId, false)) {
              editor.remove(key);
            }
          }
        }
        // A single synchronous commit after all layers applies every removal together, before the
        // list refresh and the dismissal.
        editor.commit();
        ClipboardUtils.refresh(category);
        overlayDialogFragment.dismiss();
        return;
      case 3:
        ScratchPad scratchPad = (ScratchPad) obj;
        int initialValue = ScratchPad.INITIAL_VALUE;
        ScratchPadView scratchPadView = scratchPad.scratchPadView;
        // All three path lists are emptied first, so the save that follows stores an empty drawing
        // and the invalidate redraws the view blank.
        scratchPadView.paths.clear();
        scratchPadView.pathPaints.clear();
        scratchPadView.savedPaths.clear();
        scratchPadView.save();
        scratchPadView.invalidate();
        return;
      case 4:
        UserWaypointsFragment userWaypointsFragment = (UserWaypointsFragment) obj;
        // Both tasks receive the fragment with kind 0; requireContext throws IllegalStateException
        // if the fragment is not attached.
        ZipUtils.launch(userWaypointsFragment.requireContext(), new UserWaypointTask(userWaypointsFragment, 0), new WaypointExportTask(userWaypointsFragment, 0));
        return;
      // Any other kind only dismisses the target, which must be a DialogFragment.
      default:
        ((DialogFragment) obj).dismiss();
        return;
    }
  }
}
