/*
 * Tests that alerts added through Core.addAlert are saved, get one AlarmManager alarm each, and
 * are listed back by Core.getAlerts as a Base64 message to the game. Each test builds a fresh
 * activity and clears all alerts first, so every list it checks holds only its own alerts. reload
 * calls PluginReceiver's private loader by reflection to act as a restart would, and listed turns
 * the message into one comparable string. The second test fires the due alarm, then checks its
 * notification and that only the future alert stays stored.
 */
package up;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
	/**
	 * Read once per class load, so every alert time is an offset from the same instant; NOW - 1000
	 * is already due while NOW + 60000 is still ahead.
	 */
	private static final long NOW = System.currentTimeMillis();

	@Before
	public void start() {
		Plugin.start();
		// Clearing right after start leaves only the alerts a test adds itself.
		Core.clearAlerts();
	}

	/** Reads alerts.dat again, as a restart does. */
	private static void reload() throws Exception {
		// loadAlerts is private, hence setAccessible; invoking with a null receiver works only
		// because the method is static.
		Method m = PluginReceiver.class.getDeclaredMethod("loadAlerts");
		m.setAccessible(true);
		m.invoke(null);
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** Core.getAlerts, decoded: the count, then time|title|content|trackPage per alert. */
	private static String listed() throws Exception {
		// Emptied first so the answer to getAlerts is at index 0.
		UnityPlayer.messages.clear();
		Core.getAlerts();
		String m = UnityPlayer.messages.get(0);
		assertTrue(m.startsWith("Core_onAlertsLoaded("));
		// Drops the 20-character "Core_onAlertsLoaded(" prefix and the closing parenthesis,
		// leaving the Base64 payload.
		byte[] b = Base64.decode(m.substring(20, m.length() - 1), Base64.DEFAULT);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		// The payload is a short count, then per alert a long time and three strings, each an int
		// length followed by UTF-8 bytes.
		StringBuilder s = new StringBuilder().append(in.readShort());
		while (in.available() > 0) {
			s.append(';').append(in.readLong());
			for (int i = 0; i < 3; i++) {
				byte[] t = new byte[in.readInt()];
				in.readFully(t);
				s.append('|').append(new String(t, "utf-8"));
			}
		}
		return s.toString();
	}

	@Test
	public void addAlertKeepsItInFileAndSetsOneAlarmEach() throws Exception {
		Core.addAlert(NOW + 60000, "Title", "Come back", "alert1");
		Core.addAlert(NOW + 120000, "T2", "C2", null);
		reload();
		// Alerts come back in the order added; the null trackPage reads back as an empty string,
		// hence the trailing '|'.
		assertEquals("2;" + (NOW + 60000) + "|Title|Come back|alert1;" + (NOW + 120000) + "|T2|C2|", listed());
		assertEquals(2, alarms().getScheduledAlarms().size());
		// The earliest alarm belongs to the first alert, at NOW + 60000.
		assertEquals(NOW + 60000, alarms().getNextScheduledAlarm().triggerAtTime);
		Core.clearAlerts();
		// clearAlerts empties the stored file too: after a reload only the count 0 is left.
		reload();
		assertEquals("0", listed());
	}

	@Test
	public void broadcastRaisesDueAlertsAndKeepsFutureOnes() throws Exception {
		Core.addAlert(NOW - 1000, "Due", "Now", "due");
		Core.addAlert(NOW + 3600000, "Later", "Soon", "later");
		// The earliest alarm is the already due one, so sending its PendingIntent delivers that
		// broadcast.
		alarms().getNextScheduledAlarm().operation.send(); // the due alert's alarm goes off
		// Runs the receiver's work posted to the main looper.
		Plugin.idle();
		List<Notification> ns = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, ns.size());
		assertEquals("Due", ns.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("due", shadowOf(ns.get(0).contentIntent).getSavedIntent().getStringExtra("trackPage"));
		reload();
		// The raised alert is gone from the stored list; only the future one remains.
		assertEquals("1;" + (NOW + 3600000) + "|Later|Soon|later", listed());
	}
}
