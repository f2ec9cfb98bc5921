/*
 * Shows a cancelable confirmation dialog and turns its outcome into a result code on the given
 * callback: the negative button gives 1020 with exitSuccess, while the positive button and
 * cancelling give 1022 with exitBack. The optional hooks run before the callback, so a caller can
 * act on its own state before the result is reported. The shorter overloads pass null for the
 * hooks they leave out.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.obnovik.sdk.scheduler.MGNewMatrix;

public class Exit {
    public static interface SuccessCallback {
        void run();
    }
    public static interface BackCallback {
        void run();
    }

    public void run(Activity activity, MGNewMatrix.MatrixCallback cb) {
        this.run(activity, null, cb);
    }
    public void run(Activity activity, final SuccessCallback ecb, MGNewMatrix.MatrixCallback cb) {
        this.run(activity, ecb, null, cb);
    }

    /**
     * cb is used by every listener; ecb and bcb may be null and are then skipped.
     */
    public void run(final Activity activity, final SuccessCallback ecb, final BackCallback bcb, final MGNewMatrix.MatrixCallback cb) {
        AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(activity);
        exitDialogBuilder.setTitle("提示！");
        exitDialogBuilder.setMessage("您确定要退出游戏吗？");
        exitDialogBuilder.setPositiveButton("继续游戏",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bcb != null) {
                            bcb.run();
                        }
                        cb.done(1022, MGNewMatrix.JSONResult.exitBack.toString());
                    }
                });
        exitDialogBuilder.setNegativeButton("退出游戏",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ecb != null) {
                            ecb.run();
                        }
                        cb.done(1020, MGNewMatrix.JSONResult.exitSuccess.toString());
                    }
                });
        // Cancelling, for example with the back key, takes the same path as the positive button
        // and reports 1022 after the back hook.
        exitDialogBuilder.setCancelable(true);
        exitDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (bcb != null) {
                    bcb.run();
                }
                cb.done(1022, MGNewMatrix.JSONResult.exitBack.toString());
            }
        });
        // The method returns once the dialog is shown; cb is called later from whichever listener
        // fires.
        exitDialogBuilder.create().show();
    }
}
