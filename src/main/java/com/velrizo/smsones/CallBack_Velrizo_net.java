/*
 * Routes game requests to MGNewMatrix.run as pipe-delimited commands prefixed with "sdk|" and the
 * channel id. init must run first to build that prefix. Login, Logout and the numbered
 * CallUnknowFunc cases each append an action name, and the caller's MatrixCallback travels with
 * the command. Exit forwards to the SDK only when setExitCallbackListener stored a callback, else
 * it answers the game directly.
 */
package com.velrizo.smsones;

import android.app.Activity;

import cn.obnovik.sdk.MGMatrix;
import cn.obnovik.sdk.scheduler.MGNewMatrix;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class CallBack_Velrizo_net {
	static CallBack_Velrizo_net mSelf = null;

	static CallBack_Velrizo_net getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_Velrizo_net(ctx);
		}
		return mSelf;
	}

	private smsones context;
	/**
	 * When non-null, Exit sends the exit command to the SDK with this callback instead of
	 * answering the game.
	 */
	private Object exitcallback = null;

	private Format dataTextFormat;
	private String channel;
	/**
	 * Set by init; before init it is null, so Login would build "null|login".
	 */
	private String head;

	private CallBack_Velrizo_net(smsones ctx) {
		context = ctx;
		dataTextFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		context.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}

	/**
	 * The listener must be an MGNewMatrix.MatrixCallback or the cast throws ClassCastException.
	 */
	public void Login(Object loginListener) {
		String cmd = head;
		cmd += "|login";
		MGNewMatrix.run(cmd, context.getContext(),
				(MGNewMatrix.MatrixCallback) loginListener);
	}

	public void Logout(Object loginListener) {
		String cmd = head;
		cmd += "|logout";
		MGNewMatrix.run(cmd, context.getContext(),
				(MGNewMatrix.MatrixCallback) loginListener);
	}

	public void setExitCallbackListener(Object callback) {
		exitcallback = callback;
	}

	public void init(String appid, String appsecret, String channel_id) {
		try {
			channel = channel_id;
			head = "sdk|" + channel;

			int ori = EntryActivity.getOrientation();
			EntryActivity.DebugOutputStr("screen rotate=" + ori);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The last element of params is always the callback, so params needs at least one element; an
	 * empty Vector makes elementAt(-1) throw.
	 */
	public void CallUnknowFunc(int funcId, Vector<Object> params,
			Vector<Object> result) {
		EntryActivity.DebugOutputStr("funcId=" + funcId);

		Object callback = params.elementAt(params.size() - 1);
		if (callback == null)
			EntryActivity.DebugOutputStr("MGCallBack is null");

		switch (funcId) {
		case 1: // intelligent_sign
			String title;
			// Pads a callback-only list, [cb] becomes ["", cb], so element 0 can be read as the
			// title, which is only logged.
			if (params.size() < 2)
				params.insertElementAt("", 0);

			title = (String) params.elementAt(0);
			EntryActivity.DebugOutputStr("funcId=" + funcId + " title=" + title);

			MGNewMatrix.run(head + "|intelligent_sign", context.getContext(),
					(MGNewMatrix.MatrixCallback) params.elementAt(params
							.size() - 1));
			break;
		case 2: // sign
			MGNewMatrix.run(head + "|sign", context.getContext(),
					(MGNewMatrix.MatrixCallback) params.elementAt(params
							.size() - 1));
			break;
		case 3: // 清除记住我
			// Only this case adds "0"; case 4 with too few params returns adding nothing, and
			// every other path adds "-1".
			MGMatrix.removeRememberMe(context.getContext());
			result.add("0");
			return;
		case 4: // 扩展上报角色信息接口
			if (params.size() < 2) {
				EntryActivity.DebugOutputStr("参数不全!! funcId=" + funcId);
				return;
			}

			String roleInfo = (String) params.elementAt(0);
			MGNewMatrix
					.run(head + "|submit_role|" + roleInfo, context.getContext(),
							(MGNewMatrix.MatrixCallback) params.elementAt(params
									.size() - 1));
			break;
		case 0xff: { // 以 | 拼接参数透传调用
			String para = "";
			// Joins every element except the callback: ["pay", "6", cb] with channel 7 gives
			// "sdk|7|pay|6".
			for (int i = 0; i < params.size() - 1; i++) {
				para += "|";
				para += (String) params.elementAt(i);
			}
			MGNewMatrix.run(head + para, context.getContext(),
					(MGNewMatrix.MatrixCallback) params.elementAt(params
							.size() - 1));
		}
			break;
		default:
			break;
		}
		result.add("-1");
		return;
	}

	/**
	 * isAS is always false, so the branch rests on exitcallback; without it the game callback gets
	 * -1. Returns 0 in every case.
	 */
	public int Exit(final ExitCallback callback, int gamemode) {
		boolean isAS = false;

		if (exitcallback != null && !isAS) {
			String cmd = "sdk|" + channel + "|exit";

			MGNewMatrix.run(cmd, smsones.getInstance().getContext(),
					(MGNewMatrix.MatrixCallback) exitcallback);
		} else if (callback != null)
			callback.SmsonesExitGame(-1);

		return 0;
	}

	public void pay(int cost, String[] params) {

	}

	public void onPause(Activity ctx, int gamemode) {

	}

	public void onResume(Activity ctx, int gamemode) {

	}
}
