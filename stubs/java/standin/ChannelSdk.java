// Base of the channel SDK stand-ins (UC, Wandoujia, 360, Tencent, 37wan, Huawei), one small
// subclass per channel. Sign-in signs in at once the account named by the system property
// standin.account (default "tester"); an empty value means the player backed out. A payment
// answers unpaid: the player cancelled. The exit dialog is a plain two-button dialog.
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdk {
	public static final int SUCCESS = 0;
	public static final int CANCELLED = 1;
	public static final int FAILED = 2;

	public interface Listener {
		void onResult(int status, String result);
	}

	/** The answer every payment of a signed-in player gets. */
	static int answer = CANCELLED;

	private final String channel;
	private String uid;
	private String nickname;
	private Listener switchListener;

	protected ChannelSdk(String channel) {
		this.channel = channel;
	}

	/** SUCCESS with the account as JSON, or CANCELLED when the player backed out. */
	public void signIn(Activity activity, Listener listener) {
		String name = System.getProperty("standin.account", "tester");
		if (name.isEmpty()) {
			listener.onResult(CANCELLED, null);
			return;
		}
		String before = uid;
		uid = channel + "_" + name;
		nickname = name;
		String account;
		try {
			account = new JSONObject().put("uid", uid).put("nickname", nickname).toString();
		} catch (JSONException e) {
			account = null;
		}
		listener.onResult(SUCCESS, account);
		if (before != null && !before.equals(uid) && switchListener != null)
			switchListener.onResult(SUCCESS, account);
	}

	/** Told when the player signs in again as another account. */
	public void setSwitchListener(Listener listener) {
		switchListener = listener;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	/** True when a player was signed in. */
	public boolean signOut() {
		boolean was = uid != null;
		uid = null;
		return was;
	}

	public void pay(Activity activity, String orderId, long amountFen, Listener listener) {
		if (uid == null)
			listener.onResult(FAILED, "not signed in");
		else
			listener.onResult(answer, orderId);
	}

	/** SUCCESS when the player confirms the exit, CANCELLED when not. */
	public void exitDialog(Activity activity, final Listener listener) {
		new AlertDialog.Builder(activity).setTitle(channel).setMessage("确定要离开游戏吗？")
				.setPositiveButton("离开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onResult(SUCCESS, null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onResult(CANCELLED, null);
					}
				}).setCancelable(false).show();
	}
}
