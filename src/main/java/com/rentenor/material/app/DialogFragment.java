/*
 * Bridges Dialog.Builder and the fragment system. newInstance stores the builder, and
 * onCreateDialog builds a fresh dialog from it. Button taps are wired to the builder's handlers,
 * which receive this fragment so they can dismiss it.
 */
package com.rentenor.material.app;

import android.os.Bundle;
import android.view.View;

/**
 * Shows the dialog of a {@link Dialog.Builder} and passes its button taps to the builder's
 * on...ActionClicked methods with this fragment. The builder is held in a field only, so a
 * fragment restored after the process was killed has none and shows nothing.
 */
public class DialogFragment extends android.support.v4.app.DialogFragment {
	private Dialog.Builder mBuilder;

	public static DialogFragment newInstance(Dialog.Builder builder) {
		DialogFragment fragment = new DialogFragment();
		fragment.mBuilder = builder;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no builder, dialog mode is turned off, so onCreateDialog, which needs mBuilder, is
		// never called.
		if (mBuilder == null) {
			setShowsDialog(false);
		}
	}

	@Override
	public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = mBuilder.build(getActivity());
		// These listeners are attached to all three buttons, hidden ones included. Whether a tap
		// dismisses depends only on the builder's handler.
		dialog.mPositiveAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.onPositiveActionClicked(DialogFragment.this);
			}
		});
		dialog.mNegativeAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.onNegativeActionClicked(DialogFragment.this);
			}
		});
		dialog.mNeutralAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.onNeutralActionClicked(DialogFragment.this);
			}
		});
		return dialog;
	}
}
