/*
 * Adds a text message to Dialog. Its Builder stores the message and sets it on a new SimpleDialog
 * in onBuild. The inherited build then applies title, content and actions to that dialog.
 */
package com.rentenor.material.app;

import android.content.Context;

/**
 * Dialog that shows a plain text message between the title and the actions.
 */
public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context, int style) {
		super(context, style);
	}

	/**
	 * Builder with a message. The setters return SimpleDialog.Builder so chains like
	 * message(..).title(..).positiveAction(..) keep this type.
	 */
	public static class Builder extends Dialog.Builder {
		protected CharSequence mMessage;

		public Builder(int styleId) {
			super(styleId);
		}

		/**
		 * Null or empty leaves the message area hidden.
		 */
		public Builder message(CharSequence message) {
			mMessage = message;
			return this;
		}

		/**
		 * Each setter is overridden only to narrow its return type to this Builder, so chains
		 * starting from the base setters keep message() available.
		 */
		@Override
		public Builder title(CharSequence title) {
			super.title(title);
			return this;
		}

		@Override
		public Builder positiveAction(CharSequence action) {
			super.positiveAction(action);
			return this;
		}

		@Override
		public Builder negativeAction(CharSequence action) {
			super.negativeAction(action);
			return this;
		}

		@Override
		public Builder neutralAction(CharSequence action) {
			super.neutralAction(action);
			return this;
		}

		@Override
		public Builder contentView(int layoutId) {
			super.contentView(layoutId);
			return this;
		}

		@Override
		protected Dialog onBuild(Context context, int styleId) {
			SimpleDialog dialog = new SimpleDialog(context, styleId);
			dialog.message(mMessage);
			return dialog;
		}
	}
}
