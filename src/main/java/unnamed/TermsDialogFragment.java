package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import fr.alvatix.sdvfrnext.R;

/**
 * Shown at the first start, until the user accepts the terms of use. Accepting stores
 * PREF_TERMS_READ, so the dialog is not shown again.
 */
public final class TermsDialogFragment extends DialogFragment {
    public TermsDialogFragment() {
        // Only the accept button closes it.
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_terms, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The full terms are the website's usage page.
        view.findViewById(R.id.lblTermsLink).setOnClickListener(v -> CoroutineUtils.openPage(requireContext(), "pages/usage"));
        view.findViewById(R.id.btnTermsAccept).setOnClickListener(v -> {
            PrefsHelper.getEditor().putBoolean("PREF_TERMS_READ", true).commit();
            dismiss();
        });
    }
}
