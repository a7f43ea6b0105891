/*
 * Plugs NGA SDK video ads into the channel ads base class. init checks runtime permissions on
 * Android M and later, then starts the SDK asynchronously, and the SDK's callback sets m_bInit.
 * doPlayAds answers NoSupported until that init has succeeded; otherwise it loads a video ad, and
 * the listener shows the ad as soon as it is ready. The listener callbacks share m_controller: it
 * is set when the ad is ready and cleared on completion, error or close, so these events report
 * Succ, Failed or Skip through adsOver. If a permission is denied, the user is sent to the app's
 * settings page and the activity is finished.
 */
package plugins.welnoza.com.ucads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.welnoza.channel.AdsRlt;
import com.welnoza.channel.ChannelAdsPluginBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UcAdsPlugin extends ChannelAdsPluginBase {
    private NGAVideoController m_controller;
    private boolean m_bInit = false;

    @Override
    public void init() {
        // Reset so that a repeated init blocks ads until the new SDK init reports success.
        m_bInit = false;
        // Runtime permissions exist only from Android M, API 23. Older versions grant them at
        // install, so the SDK starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            onRequestPermissionSuccess();
        }
    }

    private void onRequestPermissionSuccess() {
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        Map<String, Object> args = new HashMap<>();
        args.put("appId", Constant.APP_ID);
        //DEBUG设置
        args.put("debugMode", Constant.IS_DEBUG);
        // Init is asynchronous; a failure leaves m_bInit false and every later ad request ends
        // with NoSupported.
        ngasdk.init(getActivity(), args, new NGASDK.InitCallback() {
            @Override
            public void success() {
                m_bInit = true;
            }

            @Override
            public void fail(Throwable e) {
                m_bInit = false;
            }
        });
    }

    @Override
    protected void doPlayAds() {
        // m_bInit becomes true only in the init success callback, so a play that arrives while
        // init is still pending is also refused.
        if(!m_bInit){
            adsOver(AdsRlt.NoSupported);
            Log.e(TAG, "[UcAdsPlugin]doPlayAds: 初始化失败或没有执行初始化 返回不支持");
            return;
        }
        loadAd(getActivity());
    }

    /**
     * Builds fresh properties bound to the given activity and the shared listener on each call.
     * The result arrives later through m_adListener, not as a return value.
     */
    public void loadAd(Activity activity) {
        NGAVideoProperties properties = new NGAVideoProperties(activity,
                Constant.APP_ID, Constant.APP_ADS_POS);
        properties.setListener(m_adListener);
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(properties);
    }

    /**
     * Callbacks for the loaded ad. onReadyAd starts playback, and onCompletedAd, onErrorAd or
     * onCloseAd end the play with an adsOver result.
     */
    private NGAVideoListener m_adListener = new NGAVideoListener() {
        @Override
        public void onShowAd() {
            Log.i(TAG, "onShowAd: ");
        }

        @Override
        public void onClickAd() {
            Log.i(TAG, "onClickAd: ");
        }

        @Override
        public void onCloseAd() {
            Log.i(TAG, "onCloseAd: ");
            // onCompletedAd has already reported and cleared m_controller; an ad closed before
            // its end is reported as skipped.
            if (m_controller != null) {
                adsOver(AdsRlt.Skip);
            }
            m_controller = null;
        }

        @Override
        public void onErrorAd(int code, String message) {
            Log.e(TAG, "onErrorAd: code=" + code);
            // Cleared before reporting so that a later onCloseAd does not report a second result.
            m_controller = null;
            adsOver(AdsRlt.Failed);
        }

        @Override
        public void onRequestAd() {
            Log.i(TAG, "onRequestAd: ");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            Log.i(TAG, "onReadyAd: ");
            // Kept so that onCloseAd can tell an unfinished ad from one that has already completed
            // or failed.
            m_controller = (NGAVideoController) controller;
            m_controller.showAd();
        }

        @Override
        public void onCompletedAd() {
            Log.i(TAG, "onCompletedAd: ");
            m_controller = null;
            adsOver(AdsRlt.Succ);
        }
    };

    /**
     * Must match the check in onRequestPermissionsResult; a result with any other code takes the
     * denial path.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1024;

    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        List<String> necessaryPermissions = getNecessaryPermissions();
        for (String permission : necessaryPermissions
        ) {
            // Collects only the permissions not yet granted, so the dialog asks just for what is
            // missing.
            if (!(ContextCompat.checkSelfPermission(getActivity(), permission) ==
                    PackageManager.PERMISSION_GRANTED))
                lackedPermission.add(permission);
        }
        // Everything is already granted, so the SDK starts without a dialog.
        if (lackedPermission.size() == 0) {
            onRequestPermissionSuccess();
            return;
        }
        // Sized exactly so that toArray fills this array rather than allocating another one.
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        ActivityCompat.requestPermissions(getActivity(),
                requestPermissions, PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Protected so that a subclass can change the required list.
     */
    protected List<String> getNecessaryPermissions() {
        return Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 权限申请回调结果
     *
     * @param requestCode PERMISSIONS_REQUEST_CODE
     * @param permissions 请求的权限
     * @param grantResults 这里返回的是一个数组，请求多个权限返回结果的时候，是一个数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only when the code matches and no result is denied. A mismatched code or any
        // denial falls to the else branch.
        if (requestCode == PERMISSIONS_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            onRequestPermissionSuccess();
        } else {
            Toast.makeText(getActivity(), "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();

            // Opens this app's own details page in system settings so the user can grant the
            // permissions by hand.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(packageUri);
            getActivity().startActivity(intent);
            // The activity is finished after the settings page is launched, so the app does not
            // continue without permissions.
            getActivity().finish();
        }
    }

    /**
     * Returns false at the first denied entry; for example, [GRANTED, DENIED] stops at index 1. An
     * empty array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
