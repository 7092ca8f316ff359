/*
 * Dialog listing weather zones: it inflates its layout, sets its title, and builds a vertical list
 * with one divider and an adapter over the cached zones. On dismissal it runs a follow-up action
 * behind a progress dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.WeatherMapActivity;

public final class WeatherZonesDialog extends BaseDialogFragment {
	public WeatherMapActivity weatherMapActivity;
	public RecyclerView zonesRecyclerView;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		layoutInflater.getClass();
		// The view is returned unattached; viewGroup only supplies layout parameters.
		return layoutInflater.inflate(R.layout.dialog_weather_zones, viewGroup, false);
	}

	@Override
	public final void onViewCreated(View view) {
		view.getClass();
		View findViewById2 = view.findViewById(R.id.lblTitle);
		// A missing lblTitle throws NullPointerException here, before any other setup.
		findViewById2.getClass();
		TextView textView2;
		textView2 = (TextView)findViewById2;
		this.zonesRecyclerView = view.findViewById(R.id.weatherZonesRecyclerView);
		// The title text is set through a second lookup on getView(), and only when both that view
		// and its title are found.
		View view2 = getView();

		TextView textView3 = null;
		if (view2 != null) {
			textView3 = (TextView)view2.findViewById(R.id.lblTitle);
		}

		if (textView3 != null) {
			textView3.setText(getResources().getString(R.string.selectWeatherZones));
		}

		RecyclerView recyclerView = this.zonesRecyclerView;
		// Each read of the field is rechecked. A layout without weatherZonesRecyclerView fails
		// here with an uninitialised-property exception that names it.
		if (recyclerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("weatherZonesRecyclerView");
			throw null;
		}
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		RecyclerView recyclerView2 = this.zonesRecyclerView;
		if (recyclerView2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("weatherZonesRecyclerView");
			throw null;
		}
		recyclerView2.setHasFixedSize(true);
		RecyclerView recyclerView3 = this.zonesRecyclerView;
		if (recyclerView3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("weatherZonesRecyclerView");
			throw null;
		}
		Context context = requireContext();
		// Adding the divider only when no decoration exists keeps a repeated call on the same list
		// from stacking dividers.
		if (recyclerView3.getItemDecorationCount() == 0) {
			DividerDecoration dividerDecoration = new DividerDecoration(context);
			Drawable drawable = context.getDrawable(R.drawable.divider_list);
			// A missing divider drawable throws NullPointerException before the decoration is
			// added.
			drawable.getClass();
			dividerDecoration.setDrawable(drawable);
			recyclerView3.addItemDecoration(dividerDecoration);
		}

		// The adapter reads the shared WeatherMapCache.zones.
		FrequencyAdapter frequencyAdapter = new FrequencyAdapter(WeatherMapCache.zones, new AppHelper(26));
		RecyclerView recyclerView4 = this.zonesRecyclerView;
		if (recyclerView4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("weatherZonesRecyclerView");
			throw null;
		}
		recyclerView4.setAdapter(frequencyAdapter);
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		dialogInterface.getClass();
		// The base dismissal runs first. The progress-dialog action then needs the fragment's
		// context, so requireContext must still succeed at this point.
		super.onDismiss(dialogInterface);
		LoaderType.runWithProgressDialog(requireContext(),
			new DismissAction(16), new LambdaDispatcher(24, this), true);
	}
}
