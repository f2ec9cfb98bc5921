package cn.obnovik.sdk.scheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import cn.obnovik.sdk.scheduler.helper.UC;

import com.aldanex.blanka.AppHost;
import com.game.Other.Charge20;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.gate.GateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdksTest {
	/**
	 * Pay arguments that follow a channel. "sdk|wdj" + PAY makes a full command, and
	 * PAY.substring(1) split on '|' gives an array starting with "pay".
	 */
	static final String PAY = "|pay|6|r1|hero|12|info|100|vip1|party|一区|Blanka|金币|p1001|1|10|金币";

	private Activity game;

	@Before
	public void gate() throws Exception {
		GateServer.start();
	}

	@After
	public void account() {
		System.clearProperty("standin.account");
	}

	private Activity start(String channel) throws Exception {
		AppHost.newProcess("users_channel", channel);
		game = AppHost.launch();
		return game;
	}

	/** A login's answer: a Mobogame sid for the channel's user, with the server list. */
	static void assertSignedIn(AppHost.Answer answer, String user) throws Exception {
		assertEquals(1000, answer.code);
		JSONObject result = new JSONObject(answer.content);
		assertEquals(user, result.getString("user"));
		assertTrue(result.getString("sid").length() > 0);
		assertEquals(2, result.getJSONArray("servers").length());
	}

	static void press(int button) {
		// Clicks the button on the latest alert dialog, then idles so its listener's work is done.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The answer of an exit command whose dialog the player answers with this button. */
	private int exitThrough(String command, int button) {
		AppHost.Answer exit = new AppHost.Answer();
		MGNewMatrix.run(command, game, exit);
		press(button);
		return exit.code;
	}

	/**
	 * Waits until at least count native calls are recorded, then returns the newest one.
	 */
	private static String lastNativeCall(int count) throws InterruptedException {
		AppHost.idleUntil(() -> AppHost.nativeCalls().size() >= count);
		return AppHost.nativeCalls().get(AppHost.nativeCalls().size() - 1);
	}

	@Test
	public void ucThroughTheGame() throws Exception {
		start("uc");
		Charge20 c = Charge20.getInitstance();
		c.LoginJni();
		String login = lastNativeCall(1);
		// Expected login callback: status 0, a word sid, 3600, uc_tester, two false flags, tester,
		// a JSON object holding the uid, then the server list.
		assertTrue(login, login.matches("nativeLoginCallback\\[0, \\w+, 3600, uc_tester, false, false, tester, \\{.*\"uid\":\"uc_tester\".*\\}, \\{\"servers\":\\[.+\\]\\}\\]"));

		c.CallUnknowFunc(0xff, PAY.substring(1).split("\\|"));
		assertEquals("nativeCallUnknowFuncCallback[] result=-1", lastNativeCall(2));
		// Call 4 with a single role string is reported with argument 0 and result 0.
		c.CallUnknowFunc(4, new Object[] { "r1|Hero|12|3|Zone3" });
		assertEquals("nativeCallUnknowFuncCallback[0] result=0", lastNativeCall(3));

		AppHost.Answer shown = new AppHost.Answer();
		UC.showFloatButton(game, shown);
		// 510 while signed in. After Charge20's logout the same call gives 511.
		assertEquals(510, shown.code);
		c.Logout();
		assertEquals("nativeLogoutCallback[0]", lastNativeCall(4));
		assertEquals(1011, AppHost.run("sdk|uc|logout", game).code);
		UC.showFloatButton(game, shown);
		assertEquals(511, shown.code);

		// A full back-key press opens UC's exit dialog. Confirming it sends the exit callback and
		// finishes the game activity.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("nativeExitGameCallback", lastNativeCall(5));
		assertTrue(game.isFinishing());
	}

	@Test
	public void aPlayerWhoBacksOutOfTheChannelsSignInIsToldSo() throws Exception {
		start("uc");
		System.setProperty("standin.account", "");
		Charge20.getInitstance().LoginJni();
		assertEquals("nativeLoginCallback[-2, 1002, 按了返回键]", lastNativeCall(1));
	}

	@Test
	public void wandoujia() throws Exception {
		start("wdj");
		assertSignedIn(AppHost.run("sdk|wdj|login", game), "wandoujia_tester");
		// The unmade Wandoujia payment answers 1031, where the other channels here answer 1032.
		assertEquals(1031, AppHost.run("sdk|wdj" + PAY, game).code);
		assertEquals(1020, exitThrough("sdk|wdj|exit", DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void qihoo() throws Exception {
		start("qihoo");
		assertSignedIn(AppHost.run("sdk|qihoo|login", game), "qihoo_tester");
		assertEquals(1032, AppHost.run("sdk|qihoo" + PAY, game).code);
		assertEquals(1022, exitThrough("sdk|qihoo|exit", DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void tencent() throws Exception {
		start("tencent"); // JEvent's sdk|tencent|init
		assertSignedIn(AppHost.run("sdk|tencent|login", game), "tencent_tester");
		// Without a notify URL the tencent pay answers 0. With one appended it answers 1032.
		assertEquals(0, AppHost.run("sdk|tencent" + PAY, game).code);
		assertEquals(1032, AppHost.run("sdk|tencent" + PAY + "|http://game.example/notify", game).code);
		MGNewMatrix.run("sdk|tencent|stop", game, null);
		assertEquals(1020, exitThrough("sdk|tencent|exit", DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void duoku() throws Exception {
		start("self");
		// The duoku exit command already answers 1020 in the self channel, before the duoku
		// process starts.
		assertEquals(1020, exitThrough("sdk|duoku|exit", DialogInterface.BUTTON_NEGATIVE));
		start("duoku");
		assertEquals(1070, AppHost.run("sdk|duoku|init", game).code);
		assertSignedIn(AppHost.run("sdk|duoku|login", game), "dk_tester");
		assertEquals(1032, AppHost.run("sdk|duoku" + PAY, game).code);
		// A pay command cut short after the role name is refused with 1031 once the main looper
		// has run.
		AppHost.Answer refused = AppHost.run("sdk|duoku|pay|6|r1|hero", game);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1031, refused.code);
		assertEquals(1020, exitThrough("sdk|duoku|exit", DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void xiaomi() throws Exception {
		start("xiaomi");
		assertEquals(1070, AppHost.run("sdk|xiaomi|init", game).code);
		assertSignedIn(AppHost.run("sdk|xiaomi|login", game), "mi_tester");
		assertEquals(1032, AppHost.run("sdk|xiaomi" + PAY, game).code);
		assertEquals(1022, exitThrough("sdk|xiaomi|exit", DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void ndcom() throws Exception {
		start("ndcom");
		assertSignedIn(AppHost.run("sdk|ndcom|login", game), "nd_tester");
		assertEquals(1032, AppHost.run("sdk|ndcom" + PAY, game).code);
		assertEquals(0, AppHost.run("sdk|ndcom|pause", game).code);
		assertEquals(1020, exitThrough("sdk|ndcom|exit", DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void fgwanAsksForANewLoginWhenTheAccountIsSwitched() throws Exception {
		start("fgwan");
		AppHost.Answer switched = new AppHost.Answer();
		// Registered before login, this answer receives 1003 once a later login returns a
		// different account.
		MGNewMatrix.run("sdk|fgwan|set_switch", game, switched);
		assertSignedIn(AppHost.run("sdk|fgwan|login", game), "fgwan_tester");
		assertEquals(1050, AppHost.run("sdk|fgwan|submit_role|r1|Hero|12", game).code);
		assertEquals(1032, AppHost.run("sdk|fgwan" + PAY, game).code);
		System.setProperty("standin.account", "other");
		assertSignedIn(AppHost.run("sdk|fgwan|login", game), "fgwan_other");
		assertEquals(1003, switched.code);
		MGNewMatrix.run("sdk|fgwan|stop", game, null);
		MGNewMatrix.run("sdk|fgwan|resume", game, null);
		assertEquals(1020, exitThrough("sdk|fgwan|exit", DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void huawei() throws Exception {
		start("huawei");
		assertSignedIn(AppHost.run("sdk|huawei|login", game), "huawei_tester");
		MGNewMatrix.run("sdk|huawei|pause", game, null);
		MGNewMatrix.run("sdk|huawei|resume", game, null);
		assertEquals(1032, AppHost.run("sdk|huawei" + PAY, game).code);
		assertEquals(1022, exitThrough("sdk|huawei|exit", DialogInterface.BUTTON_POSITIVE));
	}
}
