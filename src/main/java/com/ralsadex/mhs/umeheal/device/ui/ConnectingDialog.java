/*
 * Centered dialog shown while a Bluetooth device connects; neither the back key nor touches
 * outside it cancel it. Constructing it with an Activity builds and tints the view, then binds
 * BluetoothDeviceService through a ReconnectServiceConnection. ReconnectStateReceiver is its
 * broadcast receiver, and createIntentFilter lists the BLE and device actions that receiver can be
 * registered for. Callers must call release to dismiss the dialog, unregister the receiver, unbind
 * the service and stop any device scan.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.util.TaskHandler;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BaseBluetoothLeDevice;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;

public class ConnectingDialog extends Dialog {
    TextView connectingView;
    TextView tipView1;
    TextView tipView3;
    /**
     * Callback for the connection result; it stays null unless the context passed to the
     * constructor is an Activity.
     */
    ConnectionListener listener;


    /**
     * Device whose scan release stops before clearing the reference.
     */
    BaseBluetoothLeDevice device;
    /**
     * Stays null for non-Activity contexts; the restart path of bindDeviceService posts its
     * delayed task here.
     */
    private TaskHandler handler = null;
    /**
     * Both callbacks are created at field initialization, before the constructor body runs, so
     * release unbinds and unregisters the same instances.
     */
    final ServiceConnection serviceConnection = new ReconnectServiceConnection(this);
    final BroadcastReceiver statusReceiver = new ReconnectStateReceiver(this);


    public ConnectingDialog(Context context, int theme, ConnectionListener listener) {
        super(context, theme);
        // A non-Activity context gets no views, handler or binding, so the dialog then has no
        // content.
        if (context instanceof Activity) {
            this.listener = listener;
            // The handler must be assigned before bindDeviceService runs, because the restart
            // branch posts to it.
            this.handler = new TaskHandler(context);
            initViews((Activity) context);
            bindDeviceService(context);
        }
    }

    private void bindDeviceService(Context context) {
        Intent intent;
        intent = new Intent(context, BluetoothDeviceService.class);
        // 服务在运行但未连接时先停止，延迟后重新启动
        if (BluetoothDeviceService.connected == false && BluetoothDeviceService.isRunning(context)) {
            context.stopService(intent);
            this.handler.postDelayed(new StartServiceTask(this, context, intent), 300);
        } else {
            // Starting before binding keeps the service running after this dialog unbinds;
            // BIND_AUTO_CREATE then attaches serviceConnection.
            context.startService(intent);
            // The extra is added to the same Intent after startService, so the bind call carries
            // deviceType 11.
            intent.putExtra("deviceType", 11);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void initViews(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_device_custom_connectting, null);
        connectingView = (TextView) view.findViewById(R.id.tvConnectting);
        tipView1 = (TextView) view.findViewById(R.id.tv1);
        tipView3 = (TextView) view.findViewById(R.id.tv3);
        ImageButton btnClose = (ImageButton) view.findViewById(R.id.btnClose);
        Button btnBuy = (Button) view.findViewById(R.id.btnBuy);

        btnBuy.setOnClickListener(new UtilsDialogClickListener(this));

        this.setCanceledOnTouchOutside(true);
        this.setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        context.getWindowManager().getDefaultDisplay();
        // Converts 320x200 dp to pixels; at density 2.0 the window is 640x400 px.
        layoutParams.width = dpToPx(context, 320);
        layoutParams.height = dpToPx(context, 200);
        layoutParams.alpha = 1.0f; // 透明度
        layoutParams.dimAmount = 0.5f; // 黑暗度
        dialogWindow.setAttributes(layoutParams);
        // Together with dimAmount 0.5, this darkens the activity behind the dialog by half.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Called after setCanceledOnTouchOutside, so the dialog ends up non-cancelable and neither
        // the back key nor outside touches cancel it.
        this.setCancelable(false);


        btnClose.setOnClickListener(new RetryClickListener(this));

        // The current user's sex flag picks the accent colour: true uses ums_clr_category_item_bg,
        // false uses the pink variant, on all three texts and the buy button.
        if (UserMgr.getCurrentUser().sex) {
            connectingView.setTextColor(context.getResources().getColor(R.color.ums_clr_category_item_bg));
            tipView1.setTextColor(context.getResources().getColor(R.color.ums_clr_category_item_bg));
            tipView3.setTextColor(context.getResources().getColor(R.color.ums_clr_category_item_bg));
            btnBuy.setBackgroundColor(context.getResources().getColor(R.color.ums_clr_category_item_bg));
        } else {
            connectingView.setTextColor(context.getResources().getColor(R.color.ums_clr_category_item_bg_pink));
            tipView1.setTextColor(context.getResources().getColor(R.color.ums_clr_category_item_bg_pink));
            tipView3.setTextColor(context.getResources().getColor(R.color.ums_clr_category_item_bg_pink));
            btnBuy.setBackgroundColor(context.getResources().getColor(R.color.ums_clr_category_item_bg_pink));
        }

        // Only tipView1 gets its text here; connectingView and tipView3 keep the text from the
        // layout.
        tipView1.setText(R.string.device_connectting_dialog_1);
    }

    /**
     * 释放资源
     */
    public void release() {
        // The dialog is dismissed first, so it disappears even if the unbind below throws.
        this.dismiss();
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(statusReceiver);
        }
        try {
            // unbindService throws when nothing is bound, for example on a second release. The
            // exception is swallowed, and in that case the scan-stop step below is skipped.
            this.getContext().unbindService(this.serviceConnection);
            if (device != null) {
                device.stopScanning();
                device = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Divides by display density and rounds half up, for example 100 px at density 3.0 gives
     * 33.83, which becomes 33 dp.
     */
    public static int pxToDp(Context c, float px) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Multiplies by density and rounds half up, for example 320 dp at density 1.5 gives 480.5,
     * which becomes 480 px.
     */
    public static int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Receives a boolean connection status from whoever holds the listener.
     */
    public interface ConnectionListener {
        void isConnected(boolean status);
    }

    /**
     * Returns a new filter on each call. The first nine actions are BLE link and scan events and
     * the rest are device status events.
     */
    static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralsadex.bluetooth.ble.CONNECT_FAILURE");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.CONNECT_SUCCESS");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.WRITE_FAILURE");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.WRITE_SUCCESS");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.NOT_SUPPORT_BLUETOOTHLE");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.DEVICE_FOUNDED");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.START_SCANNING");
        intentFilter.addAction("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED");

        intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_OFF");
        intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_SENSOR_OFFLINE");
        intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_CAT_OVER");
        intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_NOT_FOUND");
        intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_MD5_FAILED");
        intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_FOUND");
        intentFilter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_STR_CHANGE");
        return intentFilter;
    }

}
