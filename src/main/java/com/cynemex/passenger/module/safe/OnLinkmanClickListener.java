/*
 * Callback from LinkmanDialogFragment after a successful add or edit.
 */
package com.cynemex.passenger.module.safe;

public interface OnLinkmanClickListener {
	void onConfirm();

	void onDismiss();
}
