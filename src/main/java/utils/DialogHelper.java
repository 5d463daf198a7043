/*
 * Builds and shows an AlertDialog with a title, a message and two buttons, handing the
 * DialogInterface to onPositive or onNegative when the matching button is tapped.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
    /**
     * The negative label comes before the positive one, the reverse of the callback order; both
     * callbacks are called without a null check, so each must be non-null.
     */
    public static void showConfirmDialog(Context context, String title, String message, String negative, String positive, final Callback onPositive, final Callback onNegative) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.accept(dialog);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNegative.accept(dialog);
                    }
                })
                .show();
    }
}
