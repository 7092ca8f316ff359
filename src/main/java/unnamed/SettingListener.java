/*
 * Stores a SettingView's value in shared preferences, from either text entry or a slider, then
 * refreshes the view and notifies its listener. Text passed through ListUtils.trim is stored as an
 * int when the view's default object is an Integer, and as a string otherwise.
 */
package unnamed;

import android.content.SharedPreferences;

import fr.alvatix.sdvfrnext.settings.SettingView;

public final class SettingListener implements ValueListener, SliderCallback {
   public final SettingView view;

   public SettingListener(SettingView view) {
      this.view = view;
   }

   @Override
   public void onTextChanged(String text) {
      SettingView view = this.view;

      try {
         int flags = SettingView.NO_FLAGS;
         boolean isInteger = view.getDefaultObject() instanceof Integer;
         SharedPreferences.Editor editor = PrefsHelper.getEditor();
         String key = view.getPreference();
         String trimmed = ListUtils.trim(text).toString();
         if (isInteger) {
            // A value Integer.parseInt rejects, e.g. "4x", throws before commit. The exception is
            // printed, nothing is stored, and neither the view update nor the notify runs.
            editor.putInt(key, Integer.parseInt(trimmed)).commit();
         } else {
            editor.putString(key, trimmed).commit();
         }

         view.updateValueView();
         view.notifyListener();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onValueChanged(int value) {
      SettingView view = this.view;
      // Slider values are always stored as int, with no check of the default object's type.
      PrefsHelper.getEditor().putInt(view.getPreference(), value).commit();
      view.updateValueView();
      view.notifyListener();
   }
}
