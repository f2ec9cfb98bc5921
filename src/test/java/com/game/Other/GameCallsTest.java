package com.game.Other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.obnovik.sdk.MGSignin;
import cn.obnovik.sdk.MGSigninOnClick;

import com.aldanex.blanka.AppHost;
import com.game.Engine.Midlet;
import com.velrizo.smsones.EntryActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.gate.GateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	private Activity game;

	@Before
	public void start() throws Exception {
		GateServer.start();
		AppHost.newProcess();
		game = AppHost.launch();
	}

	private static String lastNativeCall(int count) throws InterruptedException {
		AppHost.idleUntil(() -> AppHost.nativeCalls().size() >= count);
		List<String> calls = AppHost.nativeCalls();
		return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private void pressBack() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shownMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void loginAnswersTheNativeGameAndLogoutReachesTheScheduler() throws Exception {
		Charge20.getInitstance().LoginJni();
		String login = lastNativeCall(1);
		assertTrue(login, login.matches("nativeLoginCallback\\[0, \\w+, 3600, guest\\d+, true, true, , , \\{\"servers\":\\[.+\\]\\}\\]"));
		assertTrue(Charge20.isLoginOver());

		Charge20.getInitstance().Logout();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("ObnoVik Scheduler").contains("未找到：sdk|self|logout"));
	}

	@Test
	public void aFailedLoginAnswersMinusTwoWithCodeAndMessage() throws Exception {
		Charge20.getInitstance().LoginJni();
		lastNativeCall(1);
		MGSigninOnClick.recordUserAndPwd(game, "13800000000", "Secret123");
		GateServer.stop();
		try {
			Charge20.getInitstance().LoginJni();
			AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("网络连接失败...", shownMessage());
			press(DialogInterface.BUTTON_NEGATIVE);
			assertEquals("nativeLoginCallback[-2, 1002, 网络连接失败，已放弃]", lastNativeCall(2));
			assertFalse(Charge20.isLoginOver());
		} finally {
			GateServer.start();
		}
	}

	@Test
	public void extendedCallsBecomeSchedulerCommands() throws Exception {
		Charge20 c = Charge20.getInitstance();
		c.LoginJni();
		lastNativeCall(1);

		c.CallUnknowFunc(1, new Object[] { "注册/登录" });
		shadowOf(Looper.getMainLooper()).idle();
		Activity screen = AppHost.startNext(game);
		assertEquals(MGSignin.class, screen.getClass());
		screen.onBackPressed();
		assertEquals("nativeCallUnknowFuncCallback[] result=-1", lastNativeCall(2));

		MGSigninOnClick.recordUserAndPwd(game, "13800000000", "Secret123");
		c.CallUnknowFunc(3, new Object[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MGSignin.getRememberedUser(game).isRemembered());

		c.CallUnknowFunc(0xff, new Object[] { "unknown", "command" });
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("ObnoVik Scheduler").contains("未找到：sdk|self|unknown|command"));
	}

	@Test
	public void backAsksThroughTheSchedulersDialogAfterLogin() throws Exception {
		pressBack();
		assertEquals("是否退出游戏？", shownMessage());
		press(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(game.isFinishing());

		game.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		game = Midlet.instance;
		pressBack();
		assertSame(game, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
		press(DialogInterface.BUTTON_NEUTRAL);

		Charge20.getInitstance().LoginJni();
		lastNativeCall(1);
		pressBack();
		assertEquals("您确定要退出游戏吗？", shownMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(game.isFinishing());

		pressBack();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("nativeExitGameCallback", lastNativeCall(2));
		assertTrue(game.isFinishing());
	}

	@Test
	public void backAsksThroughTheChinaMobileDialog() throws Exception {
		AppHost.newProcess("forceChargeMode", "CMCC");
		game = AppHost.launch();
		pressBack();
		assertEquals("确定要退出游戏吗？", shownMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		pressBack();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("nativeExitGameCallback", lastNativeCall(1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseAndResumeReachTheSchedulerOncePerPause() throws Exception {
		Instrumentation host = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		host.callActivityOnPause(game);
		host.callActivityOnStop(game);
		host.callActivityOnRestart(game);
		host.callActivityOnStart(game);
		host.callActivityOnResume(game);
		List<String> scheduler = logs("ObnoVik Scheduler");
		assertEquals(1, scheduler.stream().filter("未找到：sdk|self|pause"::equals).count());
		assertEquals(1, scheduler.stream().filter("未找到：sdk|self|resume"::equals).count());
	}

	@Test
	public void aXiaomiBuildLogsInThroughItsSdkAndOpensTheEntrancePage() throws Exception {
		AppHost.newProcess("forceChargeMode", "XiaoMi");
		game = AppHost.launch();
		Charge20.getInitstance().LoginJni();
		Charge20.getInitstance().CallUnknowFunc(0, new Object[0]);
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals("com.xiaomi.sdk.window.SHOW_ACTIVITY", page.getAction());
	}
}
