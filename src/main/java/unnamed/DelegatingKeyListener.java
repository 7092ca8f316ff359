/*
 * Key listener that wraps another. Delete and forward-delete presses first go to
 * SolverCache.handleDelete, and every other key or call passes straight to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
   public final KeyListener delegate;

   public DelegatingKeyListener(KeyListener delegate) {
      this.delegate = delegate;
   }

   @Override
   public void clearMetaKeyState(View view, Editable content, int states) {
      this.delegate.clearMetaKeyState(view, content, states);
   }

   @Override
   public int getInputType() {
      return this.delegate.getInputType();
   }

   @Override
   public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
      boolean handled;
      // 67 is the delete key, 112 the forward delete key.
      switch(keyCode) {
      case 67:
         handled = SolverCache.handleDelete(text, event, false);
         break;
      case 112:
         handled = SolverCache.handleDelete(text, event, true);
         break;
      default:
         handled = false;
      }

      // On a handled delete the delegate never sees the press; adjustMetaAfterKeypress resets meta
      // states that were only pressed, not locked, as after any consumed key.
      if (handled) {
         MetaKeyKeyListener.adjustMetaAfterKeypress(text);
         return true;
      } else if (this.delegate.onKeyDown(view, text, keyCode, event)) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean onKeyOther(View view, Editable text, KeyEvent event) {
      return this.delegate.onKeyOther(view, text, event);
   }

   @Override
   public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
      return this.delegate.onKeyUp(view, text, keyCode, event);
   }
}
