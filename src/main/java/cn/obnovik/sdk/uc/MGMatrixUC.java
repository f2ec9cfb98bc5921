/*
 * Adapts the UC channel behind UCMatrixImpl. setActivity has to run first, because sign-in,
 * payment and exitSdk all pass the Activity it stores; before that they would pass null. Sign-in
 * and payment hand the UCSdk singleton to ChannelGate, together with a callback that answerTo
 * builds from the game's MGCallBack. exitSdk turns the SDK's status into exactly one of two
 * MGCallBack calls.
 */
package cn.obnovik.sdk.uc;

import android.app.Activity;

import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.MGInit;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.tp.impl.ChannelGate;
import cn.obnovik.sdk.tp.impl.UCMatrixImpl;

import standin.ChannelSdk;
import standin.uc.UCSdk;

/**
 * The UC channel: UC's SDK signs the player in and pays; the Mobogame gate gives the sid and the
 * orders.
 */
public class MGMatrixUC implements UCMatrixImpl {
	private Activity activity;

	@Override
	public void setActivity(Activity act) {
		this.activity = act;
		new MGInit(act);
	}

	@Override
	public void initAndLogin(MGCallBack cb) {
		ChannelGate.signIn(activity, "uc", UCSdk.getInstance(), ChannelGate.answerTo(cb));
	}

	@Override
	public void pay(String args, MGCallBack cb) {
		// The args string is parsed into MGPayInfo before ChannelGate sees it, so the gate gets
		// the parsed fields and not the raw string.
		MGPayInfo mpi = new MGPayInfo(args);
		mpi.parse();
		ChannelGate.pay(activity, UCSdk.getInstance(), mpi, ChannelGate.answerTo(cb));
	}

	@Override
	public boolean logout() {
		return UCSdk.getInstance().signOut();
	}

	@Override
	public void exitSdk(final MGCallBack cb) {
		UCSdk.getInstance().exitDialog(activity, new ChannelSdk.Listener() {
			@Override
			public void onResult(int status, String result) {
				// Only ChannelSdk.SUCCESS is reported as finished, with all three values null.
				// Every other status becomes onGiveup.
				if (status == ChannelSdk.SUCCESS)
					cb.onFinished(null, null, null);
				else
					cb.onGiveup();
			}
		});
	}

	@Override
	public void loginGameRole(String roleId, String roleName, String grade, int zoneId, String zoneName) {
		UCSdk.getInstance().submitRole(roleId, roleName, grade, zoneId, zoneName);
	}

	@Override
	public boolean showFloatButton() {
		return UCSdk.getInstance().showFloatButton();
	}

	@Override
	public void destoryFloatButton() {
		UCSdk.getInstance().destroyFloatButton();
	}
}
