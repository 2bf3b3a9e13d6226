/*
 * A dialog drawn inside the screen's own layout. It inflates dialog_input once, and show adds that
 * view to a mask layer the caller passes in and makes the layer visible. Cancel removes the view
 * and hides the layer. Ok only hands the typed text to the listener and leaves the dialog open, so
 * the listener must call dismiss when it is done.
 */
package com.landalia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.citysmart.qinyan2.R;

/**
 * 输入对话框：显示在界面的遮罩层里，确定时把输入交给监听
 */
public class InputDialog implements View.OnClickListener {

	/** Gets the text the user entered when ok is pressed. */
	public interface OnConfirmListener {
		void onConfirm(String input);
	}

	private final View view;
	private final TextView titleText;
	private final EditText inputEdit;
	private final Button okButton;
	private final Button cancelButton;
	private ViewGroup mask;
	private OnConfirmListener listener;

	public InputDialog(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
		titleText = (TextView) view.findViewById(R.id.dialog_title);
		inputEdit = (EditText) view.findViewById(R.id.dialog_input);
		okButton = (Button) view.findViewById(R.id.dialog_ok);
		cancelButton = (Button) view.findViewById(R.id.dialog_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setOkText(String text) {
		okButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setInputHint(int resId) {
		inputEdit.setHint(resId);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	/** Shows the dialog inside the given mask layer. */
	public void show(ViewGroup mask) {
		// The mask is kept so that dismiss knows which layer to remove the view from and hide.
		this.mask = mask;
		mask.addView(view);
		mask.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		// With no mask recorded, because the dialog was never shown or is already dismissed,
		// dismiss has no effect, so it can be called more than once.
		if (mask != null) {
			mask.removeView(view);
			mask.setVisibility(View.GONE);
			mask = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			if (listener != null) {
				// The text is passed as typed, without trimming, unlike
				// ConfirmDialog.getInputText.
				listener.onConfirm(inputEdit.getText().toString());
			}
		} else {
			dismiss();
		}
	}
}
