/*
 * Builds and shows the exit-confirmation dialog, looking up its strings by resource name at run
 * time.
 */
package com.veltevio.flplatform.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtil {

    /**
     * Each string id is resolved with getIdentifier against the caller's package, so that package
     * must define exit_game_title, exit_game_content, exit_game_ok_btn and exit_game_cancel_btn;
     * doneCB runs on the positive button, negativeCB on the negative one, and cancelCB when the
     * dialog is cancelled by back or an outside touch.
     */
    public static void popExitGame( Context baseActivity, DialogInterface.OnClickListener doneCB, DialogInterface.OnCancelListener cancelCB, DialogInterface.OnClickListener negativeCB ){
        (new AlertDialog.Builder(baseActivity)).setTitle( baseActivity.getResources().
                        getIdentifier("exit_game_title", "string", baseActivity.getPackageName() ) ).
                setMessage( baseActivity.getResources().
                        getIdentifier("exit_game_content", "string", baseActivity.getPackageName()) ).
                setPositiveButton( baseActivity.getResources().getIdentifier("exit_game_ok_btn", "string",  baseActivity.getPackageName()),
                        doneCB).
                setOnCancelListener( cancelCB ).
                setNegativeButton(baseActivity.getResources().getIdentifier("exit_game_cancel_btn", "string",  baseActivity.getPackageName()),
                        negativeCB).
                create().show();

    }

}
