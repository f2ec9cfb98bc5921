// Stand-in for the Android host's start of the app: Robolectric creates the application from the
// manifest and launches EntryActivity, then each activity that one starts, as a device would.
// The Mobogame gate stand-in is started first. Run: mvn -q test -Dtest=Launcher
// -Dsurefire.failIfNoSpecifiedTests=false
package standin.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.Engine.Manager;
import com.game.Engine.Midlet;
import com.game.Other.Charge20;
import com.velrizo.smsones.EntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.gate.GateServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		GateServer.start();
		say("gate stand-in listening on gate.example:80");
		say("application " + RuntimeEnvironment.getApplication().getClass().getName() + " created, charge type "
				+ EntryActivity.getChargeType(null));
		Activity activity = launch(EntryActivity.class, new Intent(Intent.ACTION_MAIN));
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
		shadowOf(Looper.getMainLooper()).idle();
		say("charge type " + EntryActivity.getChargeType(activity) + "; Midlet " + (Midlet.instance != null ? "running" : "not started")
				+ ", Manager " + (Manager.manager != null ? "created" : "missing")
				+ ", JEvent " + (Manager.m_event != null ? "created" : "missing")
				+ ", Charge20 " + (Manager.manager != null ? "created (checkSoundMode " + Charge20.getInitstance().checkSoundMode() + ")" : "missing"));
	}

	private static Activity launch(Class<? extends Activity> cls, Intent intent) {
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		say("started " + cls.getName());
		return activity;
	}

	private static void say(String line) {
		System.out.println("[host] " + line);
	}
}
