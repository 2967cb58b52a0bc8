package valmevel.androidL.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the AndroidLDialog library, which no registry serves: a plain Dialog with a title,
 * a message and two buttons. A tap on a button runs its listener with the button view; the
 * listener decides whether the dialog closes.
 */
public class AndroidLDialog extends Dialog {

	AndroidLDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final AndroidLDialog dialog;
		private final LinearLayout layout;

		public Builder(Context context) {
			dialog = new AndroidLDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
		}

		public Builder Title(String title) {
			return text(title);
		}

		public Builder Message(String message) {
			return text(message);
		}

		public Builder setPositiveButton(String text, View.OnClickListener listener) {
			return button(text, listener);
		}

		public Builder setNegativeButton(String text, View.OnClickListener listener) {
			return button(text, listener);
		}

		public AndroidLDialog show() {
			dialog.setContentView(layout);
			dialog.show();
			return dialog;
		}

		private Builder text(String text) {
			TextView view = new TextView(dialog.getContext());
			view.setText(text);
			layout.addView(view);
			return this;
		}

		private Builder button(String text, View.OnClickListener listener) {
			Button button = new Button(dialog.getContext());
			button.setText(text);
			button.setOnClickListener(listener);
			layout.addView(button);
			return this;
		}
	}
}
