/*
 * register subscribes this receiver to the connectivity, headset-plug and Bluetooth
 * connection-state actions, and onReceive routes each broadcast only to the listener list for that
 * action. The three lists are filled by the add methods and never emptied here. The caller owns
 * unregistering through the same Context. Because no Handler is passed to registerReceiver,
 * listeners run on the main thread.
 */
package cn.albeza.everyoneagent.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import com.ralmemex.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the network type, a wired headset and Bluetooth connections, and tells the listeners
 * each change.
 */
public class ConnectionMonitor extends BroadcastReceiver {

    /**
     * Plain ArrayLists iterated with for-each in onReceive, so adding a listener from inside a
     * callback throws ConcurrentModificationException.
     */
    private final List<NetworkTypeListener> networkTypeListeners = new ArrayList<>();
    private final List<HeadsetListener> headsetListeners = new ArrayList<>();
    private final List<BluetoothListener> bluetoothListeners = new ArrayList<>();

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    public void addNetworkTypeListener(NetworkTypeListener listener) {
        networkTypeListeners.add(listener);
    }

    public void addHeadsetListener(HeadsetListener listener) {
        headsetListeners.add(listener);
    }

    public void addBluetoothListener(BluetoothListener listener) {
        bluetoothListeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The type is read from the current network state rather than from the intent, so
            // listeners get the state at dispatch time.
            int type = NetworkUtils.getNetworkType(context);
            for (NetworkTypeListener listener : networkTypeListeners) {
                listener.onChanged(type);
            }
        } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            // The headset broadcast reports 1 for plugged in; a missing extra defaults to 0 and
            // counts as unplugged.
            boolean connected = intent.getIntExtra("state", 0) == 1;
            for (HeadsetListener listener : headsetListeners) {
                listener.onChanged(connected);
            }
        } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Only STATE_CONNECTED counts as connected; connecting, disconnecting and a missing
            // extra all report false.
            boolean connected = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED;
            for (BluetoothListener listener : bluetoothListeners) {
                listener.onChanged(connected);
            }
        }
    }

    /**
     * type as NetworkUtils.getNetworkType gives it: 0 none, 1 Wi-Fi, 2 mobile data.
     */
    public interface NetworkTypeListener {
        void onChanged(int type);
    }

    public interface HeadsetListener {
        void onChanged(boolean connected);
    }

    public interface BluetoothListener {
        void onChanged(boolean connected);
    }
}
