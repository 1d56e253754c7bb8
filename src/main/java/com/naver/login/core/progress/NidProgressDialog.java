/*
 * Holds one ProgressDialog at a time, with access guarded by a shared lock. showDialog closes any
 * current dialog, builds a new indeterminate one, and shows it only while the hosting Activity is
 * still alive. dismissDialog hides and dismisses it and clears the field. When the caller gives no
 * cancel listener, a user cancel starts a background thread that calls
 * CommonConnection.cancelRequest. Any dismissal nulls the field through the shared dismiss
 * listener, so a later dismissDialog returns false. The context must be an Activity for showDialog
 * to succeed.
 */
package com.naver.login.core.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.NonNull;

import com.nhn.android.login.connection.CommonConnection;

public class NidProgressDialog {
    /**
     * Both showDialog and dismissDialog take this lock around every read and write of
     * progressDialog; dismissDialog also holds the instance monitor.
     */
    public Object lock = new Object();
    /**
     * Runs on its own thread, started by cancelListener; any exception is printed and swallowed,
     * so a failed cancel never reaches the dialog's caller.
     */
    private Runnable cancelTask = new Runnable() {
        public void run() {
            try {
                CommonConnection.cancelRequest();
                CommonConnection.cancelRequest();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };
    public Context context;
    /**
     * Installed only when showDialog receives a null listener; it hands the cancel work to a new
     * thread rather than running it inside the dialog callback.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
           new Thread(NidProgressDialog.this.cancelTask).start();
        }
    };
    public ProgressDialog progressDialog;
    /**
     * Shared by every dialog this object creates, so closing the dialog, whether by cancel or by
     * dismiss, leaves progressDialog null.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
            NidProgressDialog.this.progressDialog = null;
        }
    };

    /**
     * Creates the dialog without configuring or showing it, so calling dismissDialog before
     * showDialog still finds a non-null dialog and returns true.
     */
    public NidProgressDialog(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
    }

    /**
     * Returns true only when a dialog existed and hiding and dismissing it succeeded; it returns
     * false when the field is already null. If an exception is thrown, it also returns false and
     * leaves the field set.
     */
    public final synchronized boolean dismissDialog() {
        synchronized (this.lock) {
            if (this.progressDialog == null) {
                return false;
            }
            try {
                this.progressDialog.hide();
                this.progressDialog.dismiss();
                this.progressDialog = null;
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Returns true once the dialog is built, even when it is not shown because the Activity is
     * finishing. It returns false only if an exception occurs.
     */
    public final boolean showDialog(@NonNull String message, DialogInterface.OnCancelListener onCancelListener) {
        synchronized (this.lock) {
            try {
                // Closes the earlier dialog before the field is replaced, so at most one dialog
                // from this object stays on screen.
                if (this.progressDialog != null) {
                    this.progressDialog.hide();
                    this.progressDialog.dismiss();
                }
                this.progressDialog = new ProgressDialog(this.context);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setMessage(message);
                this.progressDialog.setProgress(0);
                if (onCancelListener != null) {
                    this.progressDialog.setOnCancelListener(onCancelListener);
                } else {
                    this.progressDialog.setOnCancelListener(this.cancelListener);
                }
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setOnDismissListener(this.dismissListener);
                // The cast throws ClassCastException when the context is not an Activity; the
                // catch below turns that into a false result.
                boolean isFinishing = ((Activity) this.context).isFinishing();
                // Only show while the activity is still alive
                if (!isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) this.context).isDestroyed())) {
                    this.progressDialog.show();
                }
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }
    }
}
