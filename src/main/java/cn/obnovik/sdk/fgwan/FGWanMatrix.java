/*
 * Adapts 37wan's SDK to the BaseMatrix calls: login and pay go through ChannelGate, so each
 * payment is ordered with the sid of the last channel sign-in, and the lifecycle calls tell the
 * SDK whether the game is in front.
 */
package cn.obnovik.sdk.fgwan;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.BaseMatrix;
import cn.obnovik.sdk.tp.impl.ChannelGate;

import org.json.JSONException;
import org.json.JSONObject;

import standin.ChannelSdk;
import standin.fgwan.FGWanSdk;

/**
 * The 37wan channel: 37wan's SDK signs the player in and pays; the Mobogame gate gives the sid
 * and the orders. A switch of account in the SDK asks the game to log in again (1003).
 */
public class FGWanMatrix extends BaseMatrix {

	@Override
	public void login(BaseSchedulerCallback cb) {
		ChannelGate.signIn(activity, "fgwan", FGWanSdk.getInstance(), cb);
	}

	@Override
	public void pay(String info, BaseSchedulerCallback cb) {
		MGPayInfo mpi = new MGPayInfo(info);
		mpi.setDebug(isDebug);
		mpi.parse();
		ChannelGate.pay(activity, FGWanSdk.getInstance(), mpi, cb);
	}

	@Override
	public void submitRoleInfo(String info, BaseSchedulerCallback cb) {
		// Cuts after the submit-role prefix plus one character; Math.min clamps the cut to info's
		// length, so a shorter info yields an empty role rather than an exception.
		String role = info.substring(Math.min(info.length(), MGNewMatrix.Params.SDK_FGWAN_SUBMIT_ROLE.length() + 1));
		FGWanSdk.getInstance().submitRole(role);
		try {
			// Code 1050 returns both the raw args and the extracted role; the catch is empty, so
			// if put throws, cb gets no answer.
			cb.done(1050, new JSONObject().put("args", info).put("role", role).toString());
		} catch (JSONException e) {
		}
	}

	@Override
	public void setSwitchCallback(final BaseSchedulerCallback cb) {
		FGWanSdk.getInstance().setSwitchListener(new ChannelSdk.Listener() {
			@Override
			public void onResult(int status, String account) {
				// Status and account are ignored; every switch report becomes 1003 so the game
				// asks for a new login.
				cb.done(1003, BaseSchedulerJSONResult.loginRestart.toString());
			}
		});
	}

	@Override
	public void onStop(BaseSchedulerCallback cb) {
		FGWanSdk.getInstance().setInFront(false);
	}

	@Override
	public void onResume(BaseSchedulerCallback cb) {
		FGWanSdk.getInstance().setInFront(true);
	}

	@Override
	public void exit(BaseSchedulerCallback cb) {
		FGWanSdk.getInstance().release();
		// The SDK is released before BaseMatrix's own exit runs.
		super.exit(cb);
	}
}
