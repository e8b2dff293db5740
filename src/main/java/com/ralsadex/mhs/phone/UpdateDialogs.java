/*
 * Starts update checks and builds the dialogs that announce an update. checkUpdate sends a request
 * through one shared UpdateService with an UpdateCheckCallback. Depending on the result, that
 * callback later calls showForceUpdateDialog or showUpdateDialog.
 */
package com.ralsadex.mhs.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralsadex.mhs.phone.http.UpdateService;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * Update version dialog and prompt.
 */
public class UpdateDialogs {
    
    /**
     * One instance serves every checkUpdate call in the process and is created when the class
     * loads.
     */
    private static UpdateService requester = new UpdateService();
    
    /**
     * Check update through common clients.
     * @param context context instance.
     */
    public static void checkUpdate(final Context context, boolean forceTest) {
        requester.checkUpdate(AppConfig.EMPTY_TOKEN, AppConfig.EMPTY_STRING, new UpdateCheckCallback(context));
    }
    
    /**
     * Force update require dialog.
     * @param context context.
     */
    public static void showForceUpdateDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(AppConfig.EMPTY_STRING);
        builder.setMessage("新版本有重大升级，需要更新才能保证应用正常使用，请进行升级！");
        // Back presses and outside taps cannot close the forced dialog, so the positive button is
        // the only way out.
        builder.setCancelable(false);
        
        builder.setPositiveButton(AppConfig.EMPTY_STRING, new UpdateConfirmListener(context));
        builder.show();
    }

    /**
     * Show a dialog to update version.
     * @param context context instance.
     */
    public static void showUpdateDialog(final Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent because AlertDialog attaches it through
        // setView.
        View dlgContentView = inflater.inflate(R.layout.dlg_update_version, null);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(AppConfig.EMPTY_STRING);
        builder.setMessage("检测到新版本,请及时更新最新版本！");
        builder.setView(dlgContentView);
        builder.setNegativeButton(AppConfig.EMPTY_STRING, new DismissClickListener());
        builder.setPositiveButton(AppConfig.EMPTY_STRING, new UpdateServiceClickListener(context));
        builder.show();
    }
    
}
