package cn.obnovik.sdk.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import cn.obnovik.sdk.MGConfig;

import com.aldanex.blanka.AppHost;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private Activity game;

	@Before
	public void start() throws Exception {
		AppHost.newProcess();
		game = AppHost.launch();
	}

	/** An app on the device that takes shared content of this type. */
	private void install(String pkg, String type) throws Exception {
		ShadowPackageManager pm = shadowOf(game.getPackageManager());
		ComponentName share = new ComponentName(pkg, pkg + ".ShareActivity");
		// The filter needs CATEGORY_DEFAULT, because implicit intents passed to startActivity only
		// match filters that have it.
		pm.addActivityIfNotPresent(share);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType(type);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(share, filter);
	}

	private static void tap(Activity picker, String line) {
		picker.findViewById(MGConfig.getIdResIDByName(picker, line)).performClick();
	}

	@Test
	public void aScreenshotGoesToWeixinWhenItIsInstalled() throws Exception {
		install("com.tencent.mm", "image/*");
		AsionShareMatrix.runImg(game, "shot.png", "来玩Blanka");

		// runImg starts a chooser whose EXTRA_INTENT carries the path of the saved screenshot, and
		// that file must not be empty.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File shot = new File(target.getStringExtra(AsionshareMain.EXTRA_MG_SHARE_IMG_URL));
		assertTrue(shot.length() > 0);

		// The picker is built straight from the target intent, not from the chooser.
		Activity picker = Robolectric.buildActivity(AsionshareMain.class, target).setup().get();
		tap(picker, "weixin_line");
		Intent sent = shadowOf(picker).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		// The image is sent as a file Uri for the same file the chooser's target names.
		assertEquals(Uri.fromFile(shot), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("来玩Blanka", sent.getStringExtra(Intent.EXTRA_TEXT));

		tap(picker, "weibo_line");
		assertEquals("您没有安装新浪微博", ShadowToast.getTextOfLatestToast());
		tap(picker, "close_me");
		assertTrue(picker.isFinishing());
	}

	@Test
	public void textGoesToQqWhenItIsInstalled() throws Exception {
		install("com.tencent.mobileqq", "text/plain");
		AsionShareMatrix.runText(game, "Blanka", "分享", "来玩Blanka");
		// For text, the next started activity is the picker itself, not a chooser.
		Activity picker = AppHost.startNext(game);

		tap(picker, "qq_line");
		Intent sent = shadowOf(picker).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq", sent.getPackage());
		assertEquals("来玩Blanka", sent.getStringExtra(Intent.EXTRA_TEXT));
		// The title passed to runText does not appear here, but the second argument arrives as
		// EXTRA_SUBJECT.
		assertEquals("分享", sent.getStringExtra(Intent.EXTRA_SUBJECT));

		tap(picker, "weixin_line");
		assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
	}
}
