/*
 * A dialog fragment that shows one user waypoint. onViewCreated works on a copy of
 * originalWaypoint: it binds the labels, the PDF button and the tabs, starts a 100 ms refresh
 * timer and shows the ground elevation at the waypoint. onDismiss stops the timer and asks whether
 * to save when the copy differs from the original or its name was edited. originalWaypoint must be
 * set before the view is created.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class UserWaypointDialog extends BaseDialogFragment {

    /**
     * Must be set by the caller before onViewCreated; on dismiss it is the reference that the copy
     * is compared against.
     */
    public UserWaypoint originalWaypoint;
    /**
     * A working copy made in onViewCreated and compared with the original in onDismiss.
     */
    public UserWaypoint copiedWaypoint;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public TextView altitudeLabel;
    public TextView titleLabel;
    public TextView syncLabel;
    public ImageButton pdfButton;
    public BottomNavigationView tabs;
    public BaseFragment callbacks;
    /** The information page and the coordinates page, made on their tab's first choice (CallbackAdapter 28). */
    public BaseFragment exporter;
    public BaseFragment helper;
    /**
     * This Timer is replaced in onViewCreated, because a Timer that has been cancelled cannot be
     * scheduled again.
     */
    public Timer timer = new Timer();
    public MapEventListener pendingCallback;
    public boolean nameEdited;
    /** Set by the dialog's refresh (RefreshTask 9): the sync label shows while this is false. */
    public boolean synced;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        inflater.getClass();
        // The layout uses parent only for its layout params and is not attached to it here.
        return inflater.inflate(R.layout.dialog_user_waypoint, parent, false);
    }

    @Override
    public final void onViewCreated(View outView) {
        outView.getClass();
        // getOriginalWaypoint throws if the caller has not set the original, so this line fails
        // before any view is bound.
        UserWaypoint tmp = UserWaypoint.Companion.copy(this.getOriginalWaypoint());
        tmp.getClass();
        this.copiedWaypoint = tmp;
        View found = outView.findViewById(R.id.lblUwAltitude);
        found.getClass();
        this.altitudeLabel = (TextView) found;
        found = outView.findViewById(R.id.lblUwTitle);
        found.getClass();
        this.titleLabel = (TextView) found;
        found = outView.findViewById(R.id.lblUwSync);
        found.getClass();
        this.syncLabel = (TextView) found;
        found = outView.findViewById(R.id.btnUwPdf);
        found.getClass();
        this.pdfButton = (ImageButton) found;
        found = outView.findViewById(R.id.tabsUwDialog);
        found.getClass();
        this.tabs = (BottomNavigationView) found;
        // Periodic refresh while the dialog is shown; cancelled in onDismiss
        this.timer.cancel();
        this.timer = new Timer("UWDialogCancelableTimer");
        // RefreshTask 9 runs on the timer's own thread, first with no delay and then every 100 ms.
        this.timer.schedule(new RefreshTask(9, this), 0L, 100L);
        LinkedHashMap databases = DatabaseManager.spatialDatabases;
        // Point.fromLngLat takes longitude first, so lon and lat are passed in that order.
        Point position = Point.fromLngLat(this.getCopiedWaypoint().getLon(), this.getCopiedWaypoint().getLat());
        position.getClass();
        int elevation = DatabaseManager.getElevation(position, null);
        TextView label = this.altitudeLabel;
        // The labels were just assigned from findViewById, so these null branches are only guards;
        // each one throws UninitializedPropertyAccessException naming the field.
        if (label != null) {
            Locale locale = Locale.US;
            Object[] formatArgs = new Object[2];
            // The elevation goes through UnitConverter.convertAltitude with "FT" and is printed as
            // "%.0f %s", with no decimals and the unit in lower case; Locale.US keeps the number
            // format the same on any device locale.
            formatArgs[0] = UnitConverter.convertAltitude(elevation, "FT", null);
            String unit = UnitConverter.altitudeUnit().toLowerCase(Locale.ROOT);
            unit.getClass();
            formatArgs[1] = unit;
            FormatHelper.formatInto(formatArgs, 2, locale, "%.0f %s", label);
            label = this.titleLabel;
            if (label != null) {
                label.setText(this.getResources().getString(R.string.userWaypoint));
                List tree = DocumentManager.currentTree;
                File pdfFile = DocumentManager.findFileForWaypoint(this.getCopiedWaypoint());
                // When no PDF is found, the button is only tinted with the disabled colour; the
                // click listener below is still set and receives the null file.
                if (pdfFile == null) {
                    ImageView disabledButton = this.pdfButton;
                    if (disabledButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnUwPdf");
                        throw null;
                    }
                    disabledButton.setColorFilter(this.requireContext().getColor(R.color.disabled), PorterDuff.Mode.SRC_IN);
                }
                ImageButton button = this.pdfButton;
                if (button != null) {
                    button.setOnClickListener(new ClickHandler2(pdfFile, 23, this));
                    BottomNavigationView nav = this.tabs;
                    if (nav != null) {
                        nav.setOnItemSelectedListener(new CallbackAdapter(28, this));
                        nav = this.tabs;
                        if (nav != null) {
                            nav.setSelectedItemId(R.id.menuUwInfos);
                            return;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tabsUwDialog");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnUwPdf");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("lblUwTitle");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lblUwAltitude");
            throw null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has made the
     * copy.
     */
    public final UserWaypoint getCopiedWaypoint() {
        UserWaypoint waypoint = this.copiedWaypoint;
        if (waypoint != null) {
            return waypoint;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("copiedWaypoint");
            throw null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when the caller never set originalWaypoint.
     */
    public final UserWaypoint getOriginalWaypoint() {
        UserWaypoint waypoint = this.originalWaypoint;
        if (waypoint != null) {
            return waypoint;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("originalWaypoint");
            throw null;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.getClass();
        // The timer is cancelled first, so it schedules no further RefreshTask runs once dismissal
        // starts.
        this.timer.cancel();
        super.onDismiss(dialog);
        Context context = this.requireContext();
        // An edited name counts only when it is non-empty: if nameEdited is true but the name is
        // empty and the copy is otherwise the same, no prompt appears. Any difference found by
        // same() prompts regardless of the name.
        boolean nameChanged = this.nameEdited && this.getCopiedWaypoint().getName().length() > 0;
        if (!this.getOriginalWaypoint().same(this.getCopiedWaypoint()) || nameChanged) {
            String message = this.getResources().getString(R.string.confirmSave);
            message.getClass();
            // The prompt offers yes and no buttons and is given PositiveClickListener 8 with this
            // dialog and the context; nothing in this method saves by itself.
            DialogFactory.showTwoButtonAlert(
                context, R.string.confirmation, message, R.string.yes, R.string.no, new PositiveClickListener(this, 8, context), new LogoutDialogClickListener(19), false
            ).show();
        }
    }

}
