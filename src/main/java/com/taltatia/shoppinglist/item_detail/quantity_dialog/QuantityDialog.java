package com.taltatia.shoppinglist.item_detail.quantity_dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatia.shoppinglist.R;

/**
 * Asks for the quantity of a shopping list item. The field starts with the current quantity; an
 * empty field is a valid answer and clears the quantity.
 */
public class QuantityDialog extends DialogFragment {

    private ButtonListener mButtonListener;
    private String mItemQuantity;
    private EditText mQuantityEditText;

    public QuantityDialog() {
    }

    /**
     * Kept in a field only, so a dialog recreated by the system has no listener and its OK button
     * just closes it.
     */
    public void setButtonListener(ButtonListener buttonListener) {
        mButtonListener = buttonListener;
    }

    /**
     * @param itemQuantity the current quantity, or null when the item has none
     */
    public void setItemQuantity(String itemQuantity) {
        mItemQuantity = itemQuantity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_quantity, null);
        mQuantityEditText = (EditText) view.findViewById(R.id.quantityDialogEditText);
        // On recreation the dialog restores the field itself.
        if (savedInstanceState == null && mItemQuantity != null) {
            mQuantityEditText.setText(mItemQuantity);
            mQuantityEditText.setSelection(mItemQuantity.length());
        }
        mQuantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButton();
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.quantity_dialog_title)
                .setView(view)
                .setPositiveButton(R.string.quantity_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositiveButton();
                    }
                })
                .setNegativeButton(R.string.quantity_dialog_negative, null)
                .create();
        // Opens the keyboard with the dialog, as the field is all there is to fill.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    private void onPositiveButton() {
        if (mButtonListener != null) {
            mButtonListener.onPositiveButtonClick(mQuantityEditText.getText().toString().trim());
        }
    }

    /**
     * Receives the entered quantity when the user confirms the dialog.
     */
    public interface ButtonListener {
        void onPositiveButtonClick(String quantity);
    }
}
