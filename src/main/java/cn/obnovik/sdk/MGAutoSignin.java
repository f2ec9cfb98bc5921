/*
 * Chooses a sign-in path and reports the outcome through AutoSignCallback. A device id flagged new
 * gets a fresh guest sign-in; otherwise a remembered username and password are tried, and failing
 * that a guest sign-in on the existing device id. A guest account reported as regular is sent to
 * the MGMatrix sign-in screen, and several dialog and back-press branches restart run from the
 * top, so callbacks may come from a nested run. The isGuest and isNew flags differ per path, and
 * onAllFinish sometimes comes before onSuccess and sometimes after.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MGAutoSignin {

    /**
     * isGuest is true for guest sign-ins; isNew is true only when a guest signs in on a new or
     * just-removed device id. onAllFinish is forwarded on most paths but not from every MGMatrix
     * result.
     */
    public interface AutoSignCallback {
        void onSuccess(String sid, Long expires_in, String username, boolean isGuest, boolean isNew);

        void onGiveup();

        void onAllFinish();
    }

    /**
     * Reentrant: dialog buttons below call run again with the same activity and callback, which
     * constructs MGInit again and re-reads the device id.
     */
    public static void run(final Activity activity, final AutoSignCallback cb) {
        // Constructed only for its side effects; the instance is not kept.
        new MGInit(activity);
        MGDeviceId md = MGGuest.getMGDeviceId(activity);
        // A new device id goes straight to guest sign-in, reported with isGuest and isNew both
        // true.
        if (md.isNew()) {// 新启动游戏给游客
            (new MGGuest()).signin(activity, new MGGuestCallBack() {

                @Override
                public void onSuccess(String sid, String username, Long expires_in) {
                    cb.onSuccess(sid, expires_in, username, true, true);
                }

                @Override
                public void onGuestIsRegular() {
                }

                @Override
                public void onGiveup() {
                    cb.onGiveup();
                }

                @Override
                public void onAllFinish() {
                    cb.onAllFinish();
                }
            });
        } else {
            // Reached only when the device id is not new.
            final MGSignin.RememberedUser user = MGSignin.getRememberedUser(activity);
            if (user.isRemembered()) { // 记住密码
                // The async result is handed to onUserGetContent, which parses it and picks the
                // next step.
                MGSigninOnClick.doSigninAsync(user.getUser(), user.getPassword(), activity,
                        new MGSigninOnClick.SigninCallback() {

                            @Override
                            public void onSuccess(String content) {
                                onUserGetContent(activity, content, user.getUser(), cb);
                                // Fires as soon as onUserGetContent returns, so on a rejected
                                // login it comes before the user answers the error dialog and
                                // before any onSuccess that dialog leads to.
                                cb.onAllFinish();
                            }

                            @Override
                            public void onGiveup() {
                                // On this path onAllFinish is sent before onGiveup.
                                cb.onAllFinish();
                                cb.onGiveup();
                            }
                        });

            } else {
                // 新注册游客
                (new MGGuest()).signin(activity, new MGGuestCallBack() {

                    @Override
                    public void onSuccess(String sid, String username, Long expires_in) {
                        // Here onAllFinish precedes onSuccess, and isNew is false because the
                        // device id already existed.
                        cb.onAllFinish();
                        cb.onSuccess(sid, expires_in, username, true, false);
                    }

                    @Override
                    public void onGiveup() {
                        cb.onGiveup();
                    }

                    @Override
                    public void onAllFinish() {
                        cb.onAllFinish();
                    }

                    @Override
                    public void onGuestIsRegular() {
                        // The guest account behind this device is now regular, so the regular
                        // sign-in screen is shown; a success from it reports isGuest false.
                        MGMatrix.runSign(activity, new MGCallBack() {

                            @Override
                            public void onGiveup() {
                                cb.onGiveup();
                            }

                            @Override
                            public void onFinished(String sid, String username, Long expires_in) {
                                cb.onSuccess(sid, expires_in, username, false, false);
                                cb.onAllFinish();
                            }

                            @Override
                            public void onBackPressed() {
                                // Backing out of the regular sign-in offers a choice: restart run,
                                // or discard the device id and sign in as a fresh guest.
                                AlertDialog.Builder d = new AlertDialog.Builder(activity);

                                d.setTitle("提示");
                                d.setMessage("检测到您之前的账号已经转正");
                                d.setPositiveButton("继续登录",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Restarts the whole flow with the device id
                                                // unchanged.
                                                run(activity, cb);
                                            }
                                        });
                                d.setNegativeButton("以新游客身份登录",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // The stored device id is removed before signing in
                                                // again, and success on this path reports isNew
                                                // true.
                                                MGGuest.removeMGDeviceId(activity);
                                                (new MGGuest()).signin(activity,
                                                        new MGGuestCallBack() {

                                                            @Override
                                                            public void onSuccess(String sid,
                                                                                  String username, Long expires_in) {
                                                                cb.onSuccess(sid, expires_in, username,
                                                                        true, true);
                                                            }

                                                            @Override
                                                            public void onGuestIsRegular() {
                                                                // If this guest is also reported as regular, the
                                                                // flow restarts through run.
                                                                run(activity, cb);
                                                            }

                                                            @Override
                                                            public void onGiveup() {
                                                                cb.onGiveup();
                                                            }

                                                            @Override
                                                            public void onAllFinish() {
                                                                cb.onAllFinish();
                                                            }
                                                        });
                                            }
                                        });
                                // Keeps back or an outside tap from closing the dialog without a
                                // choice.
                                d.setCancelable(false);
                                d.show();
                            }

                            @Override
                            public void onError() {
                            }

                        });
                    }
                });
            }
        }
    }

    /**
     * Handles the remembered-credential response, JSON with success, sid and expires_in; the
     * username passed to onSuccess is the remembered one, not read from the response.
     */
    private static void onUserGetContent(final Activity activity, String content, final String user,
                                         final AutoSignCallback cb) {
        try {
            final JSONObject result = new JSONObject(content);
            // getBoolean throws JSONException if success is missing or not a boolean, which lands
            // in the catch and reports onGiveup.
            if (result.getBoolean("success")) {
                cb.onSuccess(result.getString("sid"), result.getLong("expires_in"), user,
                        false, false);
            } else {
                // Clears the stored username and password before asking the user how to continue.
                MGSigninOnClick.removeUserAndPwd(activity);
                AlertDialog.Builder d = new AlertDialog.Builder(activity);

                d.setTitle("提示");
                d.setMessage("用户名密码错误");
                d.setPositiveButton("继续登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the run path, onFinished here reports onSuccess without
                        // onAllFinish, and back press restarts run instead of showing the
                        // converted-account dialog.
                        MGMatrix.runSign(activity, new MGCallBack() {

                            @Override
                            public void onGiveup() {
                                cb.onGiveup();
                            }

                            @Override
                            public void onFinished(String sid, String username, Long expires_in) {
                                cb.onSuccess(sid, expires_in, username, false, false);
                            }

                            @Override
                            public void onBackPressed() {
                                run(activity, cb);
                            }

                            @Override
                            public void onError() {
                            }

                        });
                    }
                });
                d.setNegativeButton("以游客身份登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        (new MGGuest()).signin(activity, new MGGuestCallBack() {

                            @Override
                            public void onSuccess(String sid, String username, Long expires_in) {
                                cb.onSuccess(sid, expires_in, username, true, false);
                            }

                            @Override
                            public void onGuestIsRegular() {
                                run(activity, cb);
                            }

                            @Override
                            public void onGiveup() {
                                cb.onGiveup();
                            }

                            @Override
                            public void onAllFinish() {
                                cb.onAllFinish();
                            }
                        });
                    }
                });
                d.setCancelable(false);
                d.show();
            }
        } catch (JSONException e) {
            // Malformed content, or a success response missing sid or expires_in, ends in
            // onGiveup.
            e.printStackTrace();
            cb.onGiveup();
        }
    }
}
