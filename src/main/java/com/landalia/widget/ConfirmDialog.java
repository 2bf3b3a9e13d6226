/*
 * Builds on AlertDialog with a title, a message, a cancel button made at construction, and an ok
 * button added only by setOnConfirmListener. The cancel button calls cancel(), and an input field
 * or a spinner goes in through setView before the dialog shows. The one-argument constructor makes
 * a loading dialog with no title and only a cancel button.
 */
package com.landalia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.citysmart.qinyan2.R;

/**
 * 确认对话框：标题、内容、确定和取消按钮。
 * One method for each action: setOnConfirmListener (the ok button), setOnCancelListener (the
 * cancel button and Back), show, setCancelable (Back), setCanceledOnTouchOutside.
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final String okText;
	/**
	 * The start text of the input field of showInputDialog.
	 */
	public String inputText;
	private EditText inputEdit;

	public ConfirmDialog(Context context, String title, String content, String okText, String cancelText) {
		super(context);
		this.okText = okText;
		setTitle(title);
		setMessage(content);
		setButton(BUTTON_NEGATIVE, cancelText, this);
	}

	public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		// Until this runs the dialog has no ok button; the constructor only keeps its text for
		// this call.
		setButton(BUTTON_POSITIVE, okText, listener);
	}

	/**
	 * Shows the dialog with an input field holding inputText; getInputText reads what was typed.
	 */
	public void showInputDialog() {
		inputEdit = new EditText(getContext());
		// inputText is read at this point, so set it before calling; getInputText reads inputEdit,
		// which exists only after this method has run.
		inputEdit.setText(inputText);
		setView(inputEdit);
		show();
	}

	public String getInputText() {
		return inputEdit.getText().toString().trim();
	}

	/**
	 * The cancel button cancels the dialog, so the cancel listener hears it as it hears Back.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		cancel();
	}

	/**
	 * Style 2 is a waiting dialog: a spinner under the title.
	 */
	public void setStyle(int style) {
		if (style == 2) {
			setView(new ProgressBar(getContext()));
		}
	}

	// Waiting dialog (web pages, update check): a "please wait" message and the cancel button.
	public ConfirmDialog(Context context) {
		this(context, null, context.getString(R.string.loading), null, context.getString(R.string.cancel));
	}
}
