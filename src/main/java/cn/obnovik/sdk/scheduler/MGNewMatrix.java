/*
 * Routes pipe-separated command strings of the form sdk|channel|action to channel helper classes
 * or to the built-in account and payment flows, and reports results as an int status code plus a
 * JSON string through MatrixCallback.done. run tests the string against the Params keys in a fixed
 * order, using exact equality for plain actions and substring matching for pay and submit_role
 * commands that carry extra data. The three built-in login flows store the session id in the
 * static sourceSid, query the server list, and add it to the result JSON. selfAliPay reads that
 * sid, so one of those logins must succeed before a self pay command does anything.
 */
package cn.obnovik.sdk.scheduler;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.BaseSchedulerStatusCode;
import cn.obnovik.sdk.IndependentLoadingHelper;
import cn.obnovik.sdk.MGAutoSignin;
import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.MGHttpHelper;
import cn.obnovik.sdk.MGHttpHelperResponseHandler;
import cn.obnovik.sdk.MGInit;
import cn.obnovik.sdk.MGMatrix;
import cn.obnovik.sdk.apis.QueryServer;
import cn.obnovik.sdk.pay.ali.AliPayMatrix;
import cn.obnovik.sdk.scheduler.helper.Duoku;
import cn.obnovik.sdk.scheduler.helper.Exit;
import cn.obnovik.sdk.scheduler.helper.FGWan;
import cn.obnovik.sdk.scheduler.helper.Huawei;
import cn.obnovik.sdk.scheduler.helper.NdCom;
import cn.obnovik.sdk.scheduler.helper.Qihoo;
import cn.obnovik.sdk.scheduler.helper.Tencent;
import cn.obnovik.sdk.scheduler.helper.UC;
import cn.obnovik.sdk.scheduler.helper.WDJ;
import cn.obnovik.sdk.scheduler.helper.Xiaomi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobo sdk 聚合调度中心
 * <br/>根据参数字符串（{@link Params}）把调用分发到各渠道 SDK 的接口，结果通过回调以字符串返回。
 */

public class MGNewMatrix {

    /**
     * 登录成功后保存的 sid，自有支付时使用
     */
    static String sourceSid = null;

    /**
     * 主入口
     */
    public static void run(String params, Activity activity, MatrixCallback called) {
        // Branches are tried top to bottom and only the first match runs. Equals branches need the
        // exact key, while contains branches accept the key anywhere in a longer string, such as a
        // pay key followed by order data, and hand the whole string to the helper. Moving a
        // contains branch can change routing for strings that include more than one key. A null
        // params throws NullPointerException here.
        if (params.equals(Params.SDK_UC_LOGIN)) {
            UC.login(activity, called);
        } else if (params.equals(Params.SDK_SELF_LOGIN)) {
            // The self login key goes to the automatic sign-in flow, which reports with codes
            // 1000, 1001 or 1002.
            autoSigninHelper(activity, called);
        } else if (params.equals(Params.SDK_WDJ_LOGIN)) {
            WDJ.login(activity, called);
        } else if (params.contains(Params.SDK_UC_PAY)) {
            UC.pay(params, activity, called);
        } else if (params.equals(Params.SDK_UC_LOGOUT)) {
            UC.logout(activity, called);
        } else if (params.equals(Params.SDK_UC_EXIT)) {
            UC.exitSdk(activity, called);
        } else if (params.contains(Params.SDK_UC_SUBMIT_ROLE)) {
            UC.loginGameRole(params, activity, called);
        } else if (params.equals(Params.SDK_SELF_INTELLIGENT_SIGN)) {
            // Intelligent sign reports with its own codes 1040, 1041 and 1042 rather than the 100x
            // codes used by the other self logins.
            intelligentSignHelper(activity, called);
        } else if (params.equals(Params.SDK_SELF_REMOVE_REMEMBER_ME)) {
            // Clearing the remembered login never calls called, so the caller gets no completion
            // signal.
            removeRememberMe(activity);
        } else if (params.equals(Params.SDK_XIAOMI_LOGIN)) {
            Xiaomi.login(activity, called);
        } else if (params.equals(Params.SDK_XIAOMI_EXIT) || params.equals(Params.SDK_SELF_EXIT)
                || params.equals(Params.SDK_WDJ_EXIT)) {
            // Three different exit keys share the generic Exit flow with no channel-specific step.
            new Exit().run(activity, called);
        } else if (params.contains(Params.SDK_XIAOMI_PAY)) {
            Xiaomi.pay(params, activity, called);
        } else if (params.contains(Params.SDK_WDJ_PAY)) {
            WDJ.pay(params, activity, called);
        } else if (params.equals(Params.SDK_SELF_SIGN)) {
            selfSign(activity, called);
        } else if (params.equals(Params.SDK_TENCENT_INIT)) {
            // Tencent.init receives only the activity, and nothing is reported to called.
            Tencent.init(activity);
        } else if (params.equals(Params.SDK_TENCENT_LOGIN)) {
            // Tencent.login and Tencent.pay receive no activity, unlike most other channel
            // helpers.
            Tencent.login(called);
        } else if (params.contains(Params.SDK_TENCENT_PAY)) {
            Tencent.pay(params, called);
        } else if (params.equals(Params.SDK_TENCENT_STOP)) {
            Tencent.stop(called);
        } else if (params.equals(Params.SDK_QIHOO_LOGIN)) {
            Qihoo.login(activity, called);
        } else if (params.contains(Params.SDK_QIHOO_PAY)) {
            Qihoo.pay(activity, params, called);
        } else if (params.equals(Params.SDK_TENCENT_EXIT)) {
            Tencent.exit(activity, called);
        } else if (params.equals(Params.SDK_NDCOM_LOGIN)) {
            NdCom.login(activity, called);
        } else if (params.equals(Params.SDK_NDCOM_EXIT)) {
            NdCom.exit(activity, called);
        } else if (params.equals(Params.SDK_NDCOM_PAUSE)) {
            NdCom.pause(activity, called);
        } else if (params.contains(Params.SDK_NDCOM_PAY)) {
            NdCom.pay(params, activity, called);
        } else if (params.equals(Params.SDK_QIHOO_EXIT)) {
            Qihoo.exit(activity, called);
        } else if (params.equals(Params.SDK_DUOKU_LOGIN)) { // 多酷登录接口
            Duoku.login(activity, called);
        } else if (params.equals(Params.SDK_DUOKU_INIT)) { // 多酷初始化接口
            Duoku.init(activity, called);
        } else if (params.equals(Params.SDK_DUOKU_EXIT)) { // 多酷退出接口
            // Duoku.exit is not called directly; it sits inside an Exit.SuccessCallback that is
            // handed to Exit.run together with called.
            new Exit().run(activity, new Exit.SuccessCallback() {
                @Override
                public void run() {
                    Duoku.exit();
                }
            }, called);
        } else if (params.contains(Params.SDK_DUOKU_PAY)) { // 多酷支付接口
            Duoku.pay(params, activity, called);
        } else if (params.equals(Params.SDK_XIAOMI_INIT)) {
            Xiaomi.init(activity, called);
        } else if (params.equals(Params.SDK_FGWAN_LOGIN)) {
            FGWan.login(activity, called);
        } else if (params.equals(Params.SDK_FGWAN_INIT)) {
            FGWan.init(activity, called);
        } else if (params.equals(Params.SDK_FGWAN_EXIT)) {
            new Exit().run(activity, new Exit.SuccessCallback() {
                @Override
                public void run() {
                    // Unlike the Duoku exit, the FGWan exit step also receives called, so it can
                    // report its own result.
                    FGWan.exit(called);
                }
            }, called);
        } else if (params.equals(Params.SDK_FGWAN_STOP)) {
            FGWan.onStop(called);
        } else if (params.equals(Params.SDK_FGWAN_RESUME)) {
            FGWan.onResume(called);
        } else if (params.equals(Params.SDK_FGWAN_SET_SWITCH)) {
            FGWan.setSwitch(called);
        } else if (params.contains(Params.SDK_FGWAN_PAY)) {
            FGWan.pay(params, called);
        } else if (params.contains(Params.SDK_FGWAN_SUBMIT_ROLE)) {
            FGWan.submitRole(params, called);
        } else if (params.contains(Params.SDK_SELF_PAY)) {
            // Payment uses the sid saved by an earlier self login; see selfAliPay for what happens
            // before any login.
            selfAliPay(activity, params, called);
        } else if (params.contains(Params.SDK_SELF_INIT)) {
            // Matched with contains, and the MGInit instance is neither kept nor given called, so
            // no result reaches the caller.
            new MGInit(activity);
        } else if (params.equals(Params.SDK_HUAWEI_INIT)) {
            Huawei.init(activity, called);
        } else if (params.equals(Params.SDK_HUAWEI_LOGIN)) {
            Huawei.login(activity, called);
        } else if (params.equals(Params.SDK_HUAWEI_PAUSE)) {
            // Huawei pause and resume get neither the activity nor the callback.
            Huawei.pause();
        } else if (params.equals(Params.SDK_HUAWEI_RESUME)) {
            Huawei.resume();
        } else if (params.equals(Params.SDK_HUAWEI_EXIT)) {
            Huawei.exit(activity, called);
        } else if (params.contains(Params.SDK_HUAWEI_PAY)) {
            Huawei.pay(params, called);
        } else {
            // An unmatched command is only logged, and called is never invoked, so a caller
            // waiting on a result gets none.
            Log.d("ObnoVik Scheduler", "未找到：" + params);
        }
    }

    private static void removeRememberMe(Activity activity) {
        MGMatrix.removeRememberMe(activity);
    }

    /**
     * The intelligent sign flow reports 1040 with the login JSON plus servers, 1041 with
     * intelliError on any failure, 1042 with intelliBack on back press, and 1 with giveupReconnect
     * on give-up.
     */
    private static void intelligentSignHelper(final Activity activity, final MatrixCallback called) {
        // Created before signing starts but shown only once sign-in has finished and the server
        // query begins.
        final IndependentLoadingHelper clickLoading = new IndependentLoadingHelper(activity);
        MGMatrix.runIntelligentSign(activity, new MGCallBack() {
            @Override
            public void onGiveup() {
                // Give-up uses code 1, which differs from the 1002 that the other self flows use
                // for the same case.
                called.done(1, JSONResult.giveupReconnect.toString());
            }

            @Override
            public void onFinished(String sid, String userName, Long expiresIn) {
                final JSONObject result = new JSONObject();
                try {
                    result.put("sid", sid);
                    result.put("user", userName);
                    result.put("expires_in", expiresIn);
                    result.put("is_new", false);
                    result.put("is_guest", false);
                    result.put("nickname", "");
                    // The sid is saved before the server query, so a later self pay works even if
                    // that query fails.
                    sourceSid = sid;
                    clickLoading.show();
                    // The string form of QueryServer(sid) is the request passed to
                    // MGHttpHelper.get. The result JSON is completed and reported only inside
                    // these response callbacks.
                    MGHttpHelper.get(new QueryServer(sid).toString(), activity, new MGHttpHelperResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            try {
                                // getJSONArray throws if the response has no servers array, which
                                // sends the error branch below.
                                result.put("servers", json.getJSONArray("servers"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                longToast(activity, "链接Mobogame用户系统错误：" + e.getMessage());
                                called.done(1041, JSONResult.intelliError.toString());
                                // Returning here keeps the success code 1040 from being sent after
                                // 1041 has already been reported.
                                return;
                            }
                            called.done(1040, result.toString());
                        }

                        @Override
                        public void onGiveupReconnect() {
                            called.done(1041, JSONResult.intelliError.toString());
                        }

                        @Override
                        public void onFinish() {
                            // The loading indicator shown before the request is hidden here.
                            clickLoading.finish();
                        }

                        @Override
                        public void onFailed(JSONObject error) {
                            called.done(1041, JSONResult.intelliError.toString());
                        }
                    });
                } catch (JSONException e) {
                    // A failed put before the request means the loading indicator was never shown,
                    // so only the toast and the 1041 result follow.
                    longToast(activity, "链接Mobogame用户系统错误：" + e.getMessage());
                    called.done(1041, JSONResult.intelliError.toString());
                }
            }

            @Override
            public void onError() {
                called.done(1041, JSONResult.intelliError.toString());
            }

            @Override
            public void onBackPressed() {
                // Back press gets its own code 1042, so callers can tell a user cancel apart from
                // an error.
                called.done(1042, JSONResult.intelliBack.toString());
            }
        });
    }

    /**
     * Accepts any BaseSchedulerCallback. With sourceSid still null, no login has stored a sid, and
     * the request is only logged; called is never invoked.
     */
    private static void selfAliPay(Activity activity, String params, BaseSchedulerCallback called) {
        if (sourceSid == null) {
            Log.d("mobobase", "登录之前不能付款哦亲~");
        } else {
            Log.d("mobobase", "before call pay sid => " + sourceSid);
            // The pay params string is passed whole to AliPayMatrix, which receives the stored sid
            // alongside it.
            new AliPayMatrix().pay(activity, sourceSid, params, called);
        }
    }

    /**
     * The manual sign flow reports 1000 with the login JSON, 1001 on errors, and 1002 on give-up
     * or back press, both with giveupReconnect.
     */
    private static void selfSign(final Activity activity, final MatrixCallback called) {
        MGMatrix.runSign(activity, new MGCallBack() {
            @Override
            public void onGiveup() {
                called.done(1002, JSONResult.giveupReconnect.toString());
            }

            @Override
            public void onFinished(String sid, String userName, Long expiresIn) {
                // A new loading helper is made on each successful sign-in, shown just before the
                // server query and hidden in onFinish.
                final IndependentLoadingHelper clickHelper = new IndependentLoadingHelper(activity);
                final JSONObject result = new JSONObject();
                try {
                    sourceSid = sid;
                    result.put("sid", sid);
                    result.put("expires_in", expiresIn);
                    result.put("is_guest", false);
                    result.put("is_new", false);
                    result.put("user", userName);
                    result.put("nickname", "");
                    clickHelper.show();
                    MGHttpHelper.get(new QueryServer(sid).toString(), activity, new MGHttpHelperResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            try {
                                // Unlike the intelligent sign flow, a missing servers array only
                                // shows a toast, and 1000 is still sent with no servers key in the
                                // result.
                                result.put("servers", json.getJSONArray("servers"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                longToast(activity, "链接Mobogame用户系统错误：" + e.getMessage());
                            }
                            called.done(1000, result.toString());
                        }

                        @Override
                        public void onGiveupReconnect() {
                            called.done(1001, JSONResult.error.toString());
                        }

                        @Override
                        public void onFinish() {
                            clickHelper.finish();
                        }

                        @Override
                        public void onFailed(JSONObject error) {
                            // The server's own error object is passed through as the result
                            // string, not the shared error constant.
                            called.done(1001, error.toString());
                        }
                    });
                } catch (JSONException e) {
                    // No callback is made in this branch. Because the puts come before show(), the
                    // loading indicator has not appeared yet.
                    longToast(activity, "链接Mobogame用户系统错误：" + e.getMessage());
                }
            }

            @Override
            public void onError() {
                called.done(1001, JSONResult.error.toString());
            }

            @Override
            public void onBackPressed() {
                // Back press and give-up send the same code and the same result string, so callers
                // cannot tell them apart.
                called.done(1002, JSONResult.giveupReconnect.toString());
            }

        });
    }

    /**
     * Automatic sign-in passes on the guest and new-user flags from MGAutoSignin, where the other
     * self flows hard-code both as false. Codes match selfSign: 1000, 1001 and 1002.
     */
    private static void autoSigninHelper(final Activity activity, final MatrixCallback called) {
        MGAutoSignin.run(activity, new MGAutoSignin.AutoSignCallback() {
            @Override
            public void onSuccess(String sid, Long expiresIn, String userName, boolean isGuest, boolean isNew) {
                final JSONObject result = new JSONObject();
                try {
                    sourceSid = sid;
                    result.put("sid", sid);
                    result.put("expires_in", expiresIn);
                    result.put("is_guest", isGuest);
                    result.put("is_new", isNew);
                    result.put("user", userName);
                    result.put("nickname", "");
                    // Uses MGHttpHelper.getV2 and shows no loading indicator, so onFinish below
                    // only logs.
                    MGHttpHelper.getV2(new QueryServer(sid).toString(), activity, new MGHttpHelperResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            try {
                                result.put("servers", json.getJSONArray("servers"));
                            } catch (JSONException e) {
                                longToast(activity, "链接Mobogame用户系统错误：" + e.getMessage());
                            }
                            // As in selfSign, success is reported even when the servers array
                            // could not be added.
                            called.done(1000, result.toString());
                        }

                        @Override
                        public void onGiveupReconnect() {
                            Log.d("mobobase", "onGiveupReconnect()");
                            called.done(1001, JSONResult.error.toString());
                        }

                        @Override
                        public void onFinish() {
                            Log.d("mobobase", "onFinish()");
                        }

                        @Override
                        public void onFailed(JSONObject error) {
                            Log.d("mobobase", "onFailed");
                            // The server's error object is passed through as the 1001 result
                            // string.
                            called.done(1001, error.toString());
                        }
                    });
                } catch (JSONException e) {
                    longToast(activity, "链接Mobogame用户系统错误：" + e.getMessage());
                }
            }

            @Override
            public void onGiveup() {
                called.done(1002, JSONResult.giveupReconnect.toString());
            }

            // Nothing is done here; results reach called only from onSuccess, onGiveup or the
            // server query callbacks.
            @Override
            public void onAllFinish() {

            }
        });
    }

    /**
     * Every key follows sdk|channel|action. Pay and submit_role keys are matched by substring in
     * run, so callers may append data after them, while the others must be sent exactly as
     * written.
     */
    public static class Params {
        public static final String SDK_UC_SUBMIT_ROLE = "sdk|uc|submit_role";
        public static final String SDK_UC_EXIT = "sdk|uc|exit";
        public static final String SDK_UC_LOGOUT = "sdk|uc|logout";
        public static final String SDK_UC_PAY = "sdk|uc|pay";
        public static final String SDK_UC_LOGIN = "sdk|uc|login";
        public static final String SDK_SELF_GUEST = "sdk|self|guest";
        public static final String SDK_SELF_LOGIN = "sdk|self|login";
        public static final String SDK_SELF_SIGN = "sdk|self|sign";
        public static final String SDK_SELF_INTELLIGENT_SIGN = "sdk|self|intelligent_sign";
        public static final String SDK_SELF_REMOVE_REMEMBER_ME = "sdk|self|remove_remember_me";
        public static final String SDK_WDJ_LOGIN = "sdk|wdj|login";
        public static final String SDK_WDJ_PAY = "sdk|wdj|pay";
        public static final String SDK_WDJ_EXIT = "sdk|wdj|exit";
        public static final String SDK_SELF_EXIT = "sdk|self|exit";

        public static final String SDK_XIAOMI_LOGIN = "sdk|xiaomi|login";
        public static final String SDK_XIAOMI_PAY = "sdk|xiaomi|pay";
        public static final String SDK_XIAOMI_EXIT = "sdk|xiaomi|exit";

        public static final String SDK_TENCENT_LOGIN = "sdk|tencent|login";
        public static final String SDK_TENCENT_PAY = "sdk|tencent|pay";
        public static final String SDK_TENCENT_STOP = "sdk|tencent|stop";
        public static final String SDK_TENCENT_INIT = "sdk|tencent|init";
        public static final String SDK_TENCENT_EXIT = "sdk|tencent|exit";

        public static final String SDK_QIHOO_LOGIN = "sdk|qihoo|login";
        public static final String SDK_QIHOO_PAY = "sdk|qihoo|pay";
        public static final String SDK_QIHOO_EXIT = "sdk|qihoo|exit";


        public static final String SDK_NDCOM_LOGIN = "sdk|ndcom|login";
        public static final String SDK_NDCOM_EXIT = "sdk|ndcom|exit";
        public static final String SDK_NDCOM_PAUSE = "sdk|ndcom|pause";
        public static final String SDK_NDCOM_PAY = "sdk|ndcom|pay";

        public static final String SDK_SELF_PAY = "sdk|self|pay";
        public static final String SDK_SELF_INIT = "sdk|self|init";

        public static final String SDK_DUOKU_LOGIN = "sdk|duoku|login";
        public static final String SDK_DUOKU_EXIT = "sdk|duoku|exit";
        public static final String SDK_DUOKU_INIT = "sdk|duoku|init";
        public static final String SDK_DUOKU_PAY = "sdk|duoku|pay";


        public static final String SDK_XIAOMI_INIT = "sdk|xiaomi|init";

        public static final String SDK_FGWAN_LOGIN = "sdk|fgwan|login";
        public static final String SDK_FGWAN_INIT = "sdk|fgwan|init";
        public static final String SDK_FGWAN_EXIT = "sdk|fgwan|exit";
        public static final String SDK_FGWAN_STOP = "sdk|fgwan|stop";
        public static final String SDK_FGWAN_RESUME = "sdk|fgwan|resume";
        public static final String SDK_FGWAN_PAY = "sdk|fgwan|pay";
        public static final String SDK_FGWAN_SUBMIT_ROLE = "sdk|fgwan|submit_role";
        public static final String SDK_FGWAN_SET_SWITCH = "sdk|fgwan|set_switch";

        public static final String SDK_HUAWEI_INIT = "sdk|huawei|init";
        public static final String SDK_HUAWEI_LOGIN = "sdk|huawei|login";
        public static final String SDK_HUAWEI_PAUSE = "sdk|huawei|pause";
        public static final String SDK_HUAWEI_RESUME = "sdk|huawei|resume";
        public static final String SDK_HUAWEI_EXIT = "sdk|huawei|exit";
        public static final String SDK_HUAWEI_PAY = "sdk|huawei|pay";
    }

    /**
     * Adds no members. It exposes the result constants inherited from BaseSchedulerJSONResult,
     * such as giveupReconnect, error, intelliError and intelliBack, under this class's name.
     */
    public static class JSONResult extends BaseSchedulerJSONResult {
    }


    /**
     * Abstract with no members of its own. Callers implement done(int, String) from
     * BaseSchedulerCallback to receive every status code and JSON string sent from this class.
     */
    public static abstract class MatrixCallback implements BaseSchedulerCallback {
    }

    /**
     * Local name for BaseSchedulerStatusCode with no added members.
     */
    public static class StatusCode extends BaseSchedulerStatusCode {
    }

    /**
     * Shows the message for Toast.LENGTH_LONG on the given activity. It is used here to show JSON
     * errors from the login flows.
     */
    public static void longToast(Activity context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
