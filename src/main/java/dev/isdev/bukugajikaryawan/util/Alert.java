/*
 * Builds alert dialogs with an OK button around one AlertDialog.Builder held in a static field.
 * Each constructor replaces that builder, so the static setTitle, setMessage, create and show act
 * on whichever Alert was constructed last. Callers construct first, then use the static setters,
 * then call show. The callback constructors call AlertDoIt.doAfterDismiss with the given id after
 * OK, and the view variant also adds a Cancel button that gives no callback.
 */
package dev.isdev.bukugajikaryawan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import dev.isdev.bukugajikaryawan.R;

public class Alert {
    static AlertDialog.Builder builder;
    int id;
    Context context;
    AlertDoIt alertDoIt;
    View v;

    /**
     * Set only by getInstance, which builds a fresh Alert on every call rather than reusing this
     * one.
     */
    public static Alert instance;

    public static Alert getInstance(Context context) {
        instance = new Alert(context);
        return instance;
    }

    public Alert(Context context) {
        this.context = context;
        // Replaces the shared builder; any earlier Alert's title or message set through the static
        // methods is lost.
        builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public Alert(Context context, AlertDoIt alertDoIt, final int id) {
        this.context = context;
        this.alertDoIt = alertDoIt;
        this.id = id;
        builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs only when one was supplied. Alert.this lets it reach
                        // the embedded view through getV.
                        if (alertDoIt != null) {
                            dialog.dismiss();
                            alertDoIt.doAfterDismiss(Alert.this, id);
                        }
                    }
                });
    }

    public Alert(Context context, AlertDoIt alertDoIt, View v, int id) {
        this.context = context;
        this.alertDoIt = alertDoIt;
        this.v = v;
        this.id = id;
        builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setCancelable(true);
        // The supplied view becomes the dialog body, for example an input form read back in the
        // callback.
        builder.setView(v);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (alertDoIt != null) {
                            dialog.dismiss();
                            alertDoIt.doAfterDismiss(Alert.this, id);
                        }
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Static, so it changes the builder of the most recently constructed Alert and returns it for
     * chaining.
     */
    public static AlertDialog.Builder setTitle(String title) {
        builder.setTitle(title);
        return builder;
    }

    public static AlertDialog.Builder setMessage(String message) {
        builder.setMessage(message);
        return builder;
    }

    public static AlertDialog.Builder create() {
        builder.create();
        return builder;
    }

    /**
     * Each call builds and displays a new dialog from the shared builder.
     */
    public static void show() {
        builder.show();
    }

    public View getV() {
        return v;
    }

    /**
     * Swaps the body view on the shared builder and remembers it, so getV returns the new view.
     */
    public AlertDialog.Builder setV(View v) {
        builder.setView(v);
        this.v = v;
        return builder;
    }

}
