/*
 * Shows the navigation log screen. onViewCreated binds the scroll view, the title, the log layout
 * and both tables, and attaches the settings-button, gesture, double-tap and touch listeners.
 * onResume sizes the log width and then reloads the log behind a progress dialog with isApply set
 * to false. Completion callbacks reload it with isApply set to true. Configuration changes only
 * recompute the width.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.Objects;

public final class LogFragment extends BaseFragment implements FragmentListener, Callback {
   public ScrollView scrollView;
   public TextView titleLabel;
   public LinearLayout logLayout;
   public TableLayout segmentsTable;
   public TableLayout reportsTable;
   public GestureDetector gestureDetector;
   public View tagView;
   public LogTouchListener logController;
   public boolean shouldRefresh = true;

   /**
    * The tapped row's index is read from tagView's tag. requireNonNull throws if no tag was set,
    * before the dialog is shown.
    */
   public static final void showNavPointDialog(int mode, LogFragment fragment) {
      NavPointDialog dialog = new NavPointDialog();
      Object tag = fragment.tagView.getTag();
      dialog.pointIndex = (Integer) Objects.requireNonNull(tag);
      dialog.listener = fragment;
      dialog.mode = mode;
      dialog.show(fragment.getParentFragmentManager(), "NavPointDialog");
   }

   /**
    * Walks the hierarchy depth-first and returns the TextViews in child order. Nested groups are
    * flattened in place, so a TextView inside the second child comes after all the TextViews of
    * the first child.
    */
   public static ArrayList collectTextViews(ViewGroup group) {
      ArrayList textViews = new ArrayList();
      int i = 0;

      for(int childCount = group.getChildCount(); i < childCount; ++i) {
         View child = group.getChildAt(i);
         if (child instanceof TextView) {
            textViews.add(child);
         } else if (child instanceof ViewGroup) {
            textViews.addAll(collectTextViews((ViewGroup)child));
         }
      }

      return textViews;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(R.layout.fragment_log, container, false);
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.updateLogWidth();
      this.refreshLog(false);
   }

   @Override
   public final void onViewCreated(View view) {
      this.scrollView = (ScrollView)view.findViewById(R.id.scrollViewLogDeNav);
      this.titleLabel = (TextView)view.findViewById(R.id.lblLogTitle);
      this.logLayout = (LinearLayout)view.findViewById(R.id.llyLog);
      this.segmentsTable = (TableLayout)view.findViewById(R.id.tableSegments);
      this.reportsTable = (TableLayout)view.findViewById(R.id.tableReports);
      ((FloatingActionButton)view.findViewById(R.id.btnLogSettings)).setOnClickListener(new LogButtonClickListener(0, this));
      this.gestureDetector = new GestureDetector(this.getContext(), new ProfileGestureListener(0, this));
      this.gestureDetector.setOnDoubleTapListener(new LogDoubleTapListener(0, this));
      this.logController = new LogTouchListener(1, this);
   }

   // The log never gets narrower than log_min_width; otherwise it fills the screen width.
   public final void updateLogWidth() {
      ViewGroup.LayoutParams layoutParams = this.logLayout.getLayoutParams();
      DisplayMetrics displayMetrics = this.requireContext().getResources().getDisplayMetrics();
      // The rectangle's width equals widthPixels. Example: for 720 px against a minimum of 900.0,
      // the width becomes 900. For 1080 px it stays 1080.
      int width = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels).width();
      float minWidth = this.getResources().getDimension(R.dimen.log_min_width);
      if (width < minWidth) {
         layoutParams.width = MathUtil.roundToInt(minWidth);
         return;
      }
      layoutParams.width = width;
   }

   public final void refreshLog(boolean isApply) {
      // isApply is passed to ClearSessionAction. LogRefresher receives this fragment so it can
      // update the views afterward.
      LoaderType.runWithProgressDialog(this.requireContext(), new ClearSessionAction(isApply), new LogRefresher(0, this), true);
   }

   @Override
   public final void onComplete() {
      this.refreshLog(true);
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // A rotation or resize changes the screen width, so the log width is recomputed without a
      // reload.
      this.updateLogWidth();
   }
}
