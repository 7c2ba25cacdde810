/*
 * Schedules local notification alerts and keeps them in alerts.dat in the app's files directory.
 * The static initializer loads the saved list when the class is initialized, and addAlert and
 * clearAlerts change it and save at once. Each broadcast received runs checkAlerts, which removes
 * alerts whose time has passed, posts a notification for each and saves if anything changed.
 * getAlerts sends the list to the game as Base64 through Core.Callback. startup passes the
 * trackPage extra that raiseAlert puts on the notification intent to Analytics.track.
 */
package up;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class PluginReceiver extends BroadcastReceiver {

    /**
     * trackPage is the intent extra key that raiseAlert writes and startup reads back.
     */
    private static final String
        CONFIG_FILE = "alerts.dat",
        CONFIG_EXTRA = "trackPage",
        CALLBACK_ALERTS_LOADED = "Core_onAlertsLoaded"
    ;

    /**
     * time is compared with System.currentTimeMillis(), so it is in epoch milliseconds. Null
     * strings are saved with length 0 and reload as empty strings.
     */
    private static class Alert {
        public long time;
        public String title;
        public String content;
        public String trackPage;
    }
    /**
     * Assigned by loadAlerts before any file access, so a missing or unreadable file leaves an
     * empty list rather than null.
     */
    private static ArrayList<Alert> alerts = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any non-null broadcast triggers a check; the intent's action and extras are not read.
        if (intent != null) {
            try {
                checkAlerts();
            } catch (Exception ex) {
                Core.ex(ex);
            }
        }
    }

    static {
        // Runs once at class initialization, so saved alerts are in memory before the first
        // onReceive or addAlert. It needs Core.application to be set by then.
        try {
            loadAlerts();
        } catch (Exception ex) {
            Core.ex(ex);
        }
    }

    protected static final void startup(Bundle savedState) {
        if (Config.debug) {
            Debug.v("Core.startup");
        }
        try {
            // Tracks only when Core.useAnalytics is set and the launch intent carries a non-null
            // trackPage extra, such as one from a tapped alert.
            if (Core.useAnalytics) {
                Intent in = Core.activity.getIntent();
                if (in != null && in.hasExtra(CONFIG_EXTRA)) {
                    String t = in.getExtras().getString(CONFIG_EXTRA);
                    if (t != null) {
                        Analytics.track(t);
                    }
                }
            }
        } catch (Exception ex) {
            Core.ex(ex);
        }
    }

    /**
     * Appends without sorting or de-duplicating, then rewrites the whole file.
     */
    protected static final void addAlert(long time, String title, String content, String trackPage) {
        if (alerts != null) {
            Alert a = new Alert();
            a.time = time;
            a.title = title;
            a.content = content;
            a.trackPage = trackPage;
            alerts.add(a);
            saveAlerts();
        }
    }

    protected static final void clearAlerts() {
        if (alerts != null) {
            alerts.clear();
            saveAlerts();
        }
    }

    protected static final void getAlerts() {
        if (alerts != null) {
            try {
                RawOutputStream rawOut = new RawOutputStream();
                // The payload starts with the count as a short, followed by each alert's long time
                // and three length-prefixed strings.
                rawOut.writeShort(alerts.size());
                Alert a;
                for (int i = 0; i < alerts.size(); i ++) {
                    a = alerts.get(i);
                    rawOut.writeLong(a.time);
                    rawOut.writeString(a.title);
                    rawOut.writeString(a.content);
                    rawOut.writeString(a.trackPage);
                }
                byte[] b = rawOut.toByteArray();
                rawOut.close();
                // NO_WRAP keeps the Base64 text on a single line for the callback string.
                Core.Callback(CALLBACK_ALERTS_LOADED, Base64.encodeToString(b, Base64.NO_WRAP));
            } catch (Exception ex) {
                Core.ex(ex);
            }
        }
    }

    private static final void loadAlerts() {
        alerts = new ArrayList<Alert>();
        File file = new File(Core.application.getFilesDir(), CONFIG_FILE);
        FileInputStream fileStream = null;
        AlertInputStream dataIn;
        try {
            if (file.exists()) {
                fileStream = new FileInputStream(file);
                dataIn = new AlertInputStream(fileStream);
                // File layout: an int count, then per alert a long time and three strings. Each
                // string is an int byte length followed by that many bytes, so a title "Hi" takes
                // 0,0,0,2 and then two bytes.
                int n = dataIn.readInt();
                for (int i = 0; i < n; i ++) {
                    Alert a = new Alert();
                    a.time = dataIn.readLong();
                    a.title = dataIn.readString();
                    a.content = dataIn.readString();
                    a.trackPage = dataIn.readString();
                    alerts.add(a);
                }
                dataIn.close();
                fileStream.close();
            }
        } catch (Exception ex) {
            // On a corrupt or truncated file, the alerts read before the error stay in the list
            // and the rest are lost.
            Core.ex(ex);
        } finally {
            // Closed here too, so a file that can't be read is not left open.
            try { if (fileStream != null) fileStream.close(); } catch (IOException ex) {}
        }
    }

    private static final void saveAlerts() {
        if (alerts != null) {
            File file = new File(Core.application.getFilesDir(), CONFIG_FILE);
            // Written beside the file and renamed over it, so a failed write keeps the old file.
            File tmp = new File(Core.application.getFilesDir(), CONFIG_FILE + ".tmp");
            FileOutputStream fileStream = null;
            AlertOutputStream dataOut;
            try {
                fileStream = new FileOutputStream(tmp);
                dataOut = new AlertOutputStream(fileStream);
                dataOut.writeInt(alerts.size());
                Alert a;
                for (int i = 0; i < alerts.size(); i ++) {
                    a = alerts.get(i);
                    dataOut.writeLong(a.time);
                    dataOut.writeString(a.title);
                    dataOut.writeString(a.content);
                    dataOut.writeString(a.trackPage);
                }
                dataOut.close();
                fileStream.close();
                tmp.renameTo(file);
            } catch (Exception ex) {
                Core.ex(ex);
            } finally {
                try { if (fileStream != null) fileStream.close(); } catch (IOException ex) {}
            }
        }
    }

    private static final void checkAlerts() {
        if (alerts != null) {
            Alert a;
            boolean changed = false;
            long now = System.currentTimeMillis();
            // Walks backwards so remove(i) never shifts an index still to be visited. For example,
            // with three alerts due, indexes 2, 1 and 0 are removed in turn.
            for (int i = alerts.size()-1; i >= 0; i --) {
                a = alerts.get(i);
                if (a != null) {
                    // An alert is due when its time is at or before now. Null entries are removed
                    // too, and either change leads to a single save after the loop.
                    if (a.time <= now) {
                        alerts.remove(i);
                        raiseAlert(a);
                        changed = true;
                    }
                } else {
                    alerts.remove(i);
                    changed = true;
                }
            }
            if (changed) {
                saveAlerts();
            }
        }
    }

    private static final void raiseAlert(Alert a) {
        NotificationManager nm = (NotificationManager)Core.application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && a != null) {
            Notification n = new Notification();
            // Looks up the drawable named "app_icon" in Core.packageName; the result is 0 if it is
            // not found.
            n.icon = Core.application.getResources().getIdentifier("app_icon", "drawable", Core.packageName);
            n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            n.flags = Notification.FLAG_AUTO_CANCEL;
            Intent in = new Intent(Core.application, PluginActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra(CONFIG_EXTRA, a.trackPage);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // trackPage extra each time.
            PendingIntent pi = PendingIntent.getActivity(Core.application, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
            n.setLatestEventInfo(Core.application, a.title, a.content, pi);
            // The notification id is always 0, so a new alert replaces the one still shown instead
            // of stacking.
            nm.notify(0, n);
        }
    }

    private static class AlertInputStream extends DataInputStream {
        public AlertInputStream(InputStream s) {
            super(s);
        }
        /**
         * Reads an int length and then that many bytes. A length of 0 or less gives an empty
         * string, never null.
         */
        public final String readString() throws IOException {
            String s;
            int n = readInt();
            if (n > 0) {
                byte[] b = new byte[n];
                read(b, 0, n);
                s = new String (b, 0, n);
            } else {
                s = "";
            }
            return s;
        }
    }

    private static class AlertOutputStream extends DataOutputStream {
        public AlertOutputStream(OutputStream s) {
            super(s);
        }
        /**
         * Null and empty strings both write length 0, so both read back as an empty string.
         */
        public final void writeString(String s) throws IOException {
            if (s == null) {
                writeInt(0);
            } else {
                byte[] b = s.getBytes("utf-8");
                writeInt(b.length);
                if (b.length > 0) {
                    write(b);
                }
            }
        }
    }

    /**
     * Same encoding as AlertOutputStream, but kept in memory. toByteArray reaches the
     * ByteArrayOutputStream through DataOutputStream's inherited out field.
     */
    private static class RawOutputStream extends AlertOutputStream {
        public RawOutputStream() {
            super(new ByteArrayOutputStream());
        }
        public final byte[] toByteArray() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }


}
