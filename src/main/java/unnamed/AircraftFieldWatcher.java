/*
 * Copies one edited text field into the station held by a StationDialogFragment once each edit
 * completes. Only afterTextChanged acts; the before and during callbacks do nothing. Numeric
 * fields are updated only when the text is non-empty and parses to a double.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class AircraftFieldWatcher implements TextWatcher {
   /**
    * 0 edits the name, 1 the arm, any other value the maximum value.
    */
   public final int kind;
   public final StationDialogFragment editor;

   public AircraftFieldWatcher(StationDialogFragment editor, int kind) {
      this.kind = kind;
      this.editor = editor;
   }

   private final void beforeNameChanged(int start, int before, int count, CharSequence s) {
   }

   private final void beforeArmChanged(int start, int before, int count, CharSequence s) {
   }

   private final void beforeMaxValueChanged(int start, int before, int count, CharSequence s) {
   }

   private final void onNameChanged(int start, int before, int count, CharSequence s) {
   }

   private final void onArmChanged(int start, int before, int count, CharSequence s) {
   }

   private final void onMaxValueChanged(int start, int before, int count, CharSequence s) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
      switch(this.kind) {
      case 0:
         StationDialogFragment nameEditor = this.editor;
         // The name is set on every edit, so clearing the field stores an empty name.
         nameEditor.station.setName(String.valueOf(editable));
         break;
      case 1:
         // Example: "12.5" sets the arm to 12.5, while empty or unparsable text leaves the
         // station's arm as it was.
         if (String.valueOf(editable).length() > 0) {
            Double arm = NumberParser.parseDoubleOrNull(String.valueOf(editable));
            if (arm != null) {
               double n = arm;
               StationDialogFragment armEditor = this.editor;
               armEditor.station.setArm(n);
            }
         }
         break;
      default:
         if (String.valueOf(editable).length() > 0) {
            Double maxValue = NumberParser.parseDoubleOrNull(String.valueOf(editable));
            if (maxValue != null) {
               double n = maxValue;
               StationDialogFragment maxValueEditor = this.editor;
               maxValueEditor.station.setMaxValue(n);
            }
         }
      }

   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
      int kind = this.kind;
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      int kind = this.kind;
   }
}
