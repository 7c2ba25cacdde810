/*
 * Wraps one Google Play services client that bundles the Games, Plus, AppState and Drive APIs with
 * their scopes, and turns its connection events into the three GameHelperListener calls. A
 * persisted ConnectMe preference records whether the user wants to be signed in.
 * beginUserInitiatedSignIn sets it, signOut and a cancelled resolution clear it, and onStart
 * reconnects automatically only while it is set. mWait marks a pending user-driven sign-in or
 * outside result so that onStart does not connect meanwhile; it is cleared on connection and after
 * every activity result. setup must run before any method that touches the client, because the
 * constructor does not build it.
 */
package up;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;

final class GameHelper
{
    /**
     * Bit flags that can be ORed into the constructor's clients argument; setup adds all four APIs
     * whatever value was passed.
     */
    public static final int CLIENT_NONE = 0x00;
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;
    public static final int CLIENT_SNAPSHOT = 0x08;
    public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE | CLIENT_SNAPSHOT;

    /**
     * Request code given to startResolutionForResult; onActivityResult recognises resolution
     * outcomes by this value.
     */
    private static final int ACTIVITY_RESULT_RESOLVE = 1000;
    /**
     * Preference key for the persisted sign-in wish; it is read in the constructor and written
     * only through setConnectMe.
     */
    private static final String PREF_CONNECT_ME = "GameHelper.ConnectMe";

    public interface GameHelperListener {
        void onSignInSucceeded();
        void onSignInFailed();
        void onSignInCanceled();
    }

    private Activity mActivity = null;
    private ArrayList<GameRequest> mRequests = null;
    private GoogleApiClient mGoogleApiClient = null;
    private GameHelperListener mListener = null;
    private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = null;
    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = null;
    private boolean mConnectMe = false;
    private boolean mWait = false;

    /**
     * No-op: logging in this class is governed by Config.verbose instead.
     */
    public void enableDebugLog(boolean value) {
    }

    public void setConnectOnStart(boolean value) {
    }

    public GameHelper(Activity activity, int clients) {
        mConnectMe = Core.getPrefBoolean(PREF_CONNECT_ME, false);
        mActivity = activity;
    }

    /**
     * Writes the preference only when the value actually changes, so repeated calls cause no extra
     * storage writes.
     */
    private void setConnectMe(boolean value) {
        if (mConnectMe != value) {
            Core.setPrefBoolean(PREF_CONNECT_ME, value);
            mConnectMe = value;
        }
    }

    /**
     * Builds the client without connecting it; connection starts later from onStart,
     * beginUserInitiatedSignIn or a successful resolution. The anonymous callbacks only forward to
     * the private handlers below.
     */
    public void setup(GameHelperListener listener)
    {
        if (Config.verbose) Debug.v("GameHelper.setup");
        mListener = listener;
        mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                _onConnectionFailed(connectionResult);
            }
        };
        mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks () {
            @Override
            public void onConnectionSuspended(int cause) {
                _onConnectionSuspended(cause);
            }
            @Override
            public void onConnected(Bundle connectionHint) {
                _onConnected(connectionHint);
            }
        };
        GoogleApiClient.Builder  builder = new GoogleApiClient.Builder(mActivity);
        builder.addConnectionCallbacks(mConnectionCallbacks);
        builder.addOnConnectionFailedListener(mConnectionFailedListener);
        builder.addApi(Games.API, Games.GamesOptions.builder().build());
        builder.addScope(Games.SCOPE_GAMES);
        builder.addApi(Plus.API);
        builder.addScope(Plus.SCOPE_PLUS_LOGIN);
        builder.addApi(AppStateManager.API);
        builder.addScope(AppStateManager.SCOPE_APP_STATE);
        builder.addApi(Drive.API);
        builder.addScope(Drive.SCOPE_APPFOLDER);
        mGoogleApiClient = builder.build();
    }

    public void WaitForResult() {
        mWait = true;
    }

    private void _onConnectionSuspended(int cause) {
        if (Config.verbose) Debug.v("GameHelper._onConnectionSuspended");
        // A suspension is reported to the listener as a failed sign-in.
        if (mListener != null)mListener.onSignInFailed();
    }

    private void _onConnected(Bundle connectionHint) {
        if (Config.verbose) Debug.v("GameHelper._onConnected");
        // Connected: no user sign-in is pending any more, so later starts reconnect.
        mWait = false;
        // Game requests are taken from the connection hint when there is one; otherwise the list
        // from an earlier connection is kept.
        if (connectionHint != null) mRequests = Games.Requests.getGameRequestsFromBundle(connectionHint);
        if (mListener != null)mListener.onSignInSucceeded();
    }

    private void _onConnectionFailed(ConnectionResult connectionResult) {
        if (Config.verbose) Debug.v("GameHelper._onConnectionFailed");
        // When a resolution exists, the user is sent to it and the outcome returns through
        // onActivityResult with ACTIVITY_RESULT_RESOLVE; only an unresolvable failure reaches the
        // listener directly.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(mActivity, ACTIVITY_RESULT_RESOLVE);
            } catch (IntentSender.SendIntentException e) {
                // Try connecting again
                mGoogleApiClient.connect();
            }
        } else if (mListener != null)mListener.onSignInFailed();
    }

    public boolean isSignedIn() {
        return (mGoogleApiClient.isConnected());
    }

    public boolean isConnecting() {
        return (mGoogleApiClient.isConnecting());
    }

    public void beginUserInitiatedSignIn() {
        if (Config.verbose) Debug.v("GameHelper.beginUserInitiatedSignIn");
        // Ignored while already connected or connecting, so a second request does not start
        // another connect.
        if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mWait = true;
            setConnectMe(true);
            mGoogleApiClient.connect();
        }
    }

    public void signOut() {
        if (Config.verbose) Debug.v("GameHelper.signOut");
        // The sign-out calls run before disconnect, while the client is still attached.
        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        Games.signOut(mGoogleApiClient);
        setConnectMe(false);
        disconnect();
    }

    public void disconnect() {
        if (Config.verbose) Debug.v("GameHelper.disconnect");
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) mGoogleApiClient.disconnect();
        // The listener hears of a failed sign-in even when the client was already disconnected.
        if (mListener != null)mListener.onSignInFailed();
    }

    public GoogleApiClient getApiClient() {
        return (mGoogleApiClient);
    }

    public void onStart(Activity activity) {
        if (Config.verbose) Debug.v("GameHelper.onStart");
        // Auto-connects only if the user asked to sign in before, no user-driven flow is pending,
        // and the client is idle.
        if (mConnectMe && !mWait && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    public void onStop() {
        if (Config.verbose) Debug.v("GameHelper.onStop");
        // Disconnects on every stop but leaves ConnectMe unchanged, so the next onStart
        // reconnects.
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) mGoogleApiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (Config.verbose) Debug.v("GameHelper.onActivityResult");
        switch (requestCode)
        {
        case ACTIVITY_RESULT_RESOLVE:
            if (Config.verbose) Debug.v("GameHelper.ACTIVITY_RESULT_RESOLVE " + responseCode);
            if (responseCode == Activity.RESULT_OK) {
                // A successful resolution reconnects unless a connection is already under way;
                // response codes other than OK and cancel do nothing here.
                if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) mGoogleApiClient.connect();
            } else if (responseCode == Activity.RESULT_CANCELED) {
                // Cancelling clears ConnectMe so that onStart stops retrying automatic sign-in.
                setConnectMe(false);
                if (mListener != null)mListener.onSignInCanceled();
            }
            break;
        default:
            if (Config.verbose) Debug.v("GameHelper." + requestCode + " " + responseCode);
            // Response code 10001 ends the session: ConnectMe is cleared and the client
            // disconnected, which also notifies the listener.
            if (responseCode == 10001) {
                setConnectMe(false);
                disconnect();
            } else if (mWait && mConnectMe && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
            break;
        }
        // Cleared after every result, so a later onStart may auto-connect again.
        if (mWait) mWait = false;
    }

    /**
     * Returns the list from the last connection hint, or null if none has arrived yet.
     */
    public ArrayList<GameRequest> getRequests() {
        return (mRequests);
    }
}
