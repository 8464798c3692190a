// Stand-in for the app maker's FinishUtils (com.vmb.app): a plain dialog asking whether to leave, written from this app's callers.
package com.vmb.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class FinishUtils {
  private static final FinishUtils INSTANCE = new FinishUtils();

  public static FinishUtils getInstance() {
    return INSTANCE;
  }

  /** Yes finishes the activity; No only closes the dialog. */
  public void showDialogExitApp(final Activity activity) {
    new AlertDialog.Builder(activity)
        .setMessage("Do you want to exit?")
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            activity.finish();
          }
        })
        .setNegativeButton("No", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
  }
}
