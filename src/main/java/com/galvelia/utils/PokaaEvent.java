/*
 * Groups static helpers for a Cocos2d-x game that reach the current activity through
 * Cocos2dxHelper and wrap analytics, ads, billing, Facebook, Firebase and Android system services.
 * Most methods forward straight to a singleton or run one platform call and return at once.
 * Results that arrive later (push token, initial dynamic link, short link, image upload) go back
 * to JavaScript through nativeCallBack, which builds a JSON payload of extraStr and ret,
 * Base64-encodes it and evaluates cc_send_event on the GL thread. permissionBack sends permission
 * results the same way. Window flag changes and crash logging are posted to the UI thread instead.
 */
package com.galvelia.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.a_2;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.b_2;
import com.google.firebase.dynamiclinks.c_2;
import com.google.firebase.dynamiclinks.d_2;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PokaaEvent {


    /**
     * Event names that nativeCallBack passes as the first argument of cc_send_event, so each
     * asynchronous result can be routed by name.
     */
    public static final String GAME_FIREBASE_PUSH_REFRESH_TOKEN = "GAME_FIREBASE_PUSH_REFRESH_TOKEN";
    public static final String GAME_PICK_IMAGE_CALL_BACK = "GAME_PICK_IMAGE_CALL_BACK";
    public static final String GAME_REWARD_VIEDO_CALL_BACK = "GAME_REWARD_VIEDO_CALL_BACK";
    public static final String GAME_INTERSTITIAL_AD_CALL_BACK = "GAME_INTERSTITIAL_AD_CALL_BACK";
    public static final String GAME_UPLOAD_IMAGE_CALL_BACK = "GAME_UPLOAD_IMAGE_CALL_BACK";
    public static final String GAME_FIREBASE_INITIAL_DYNAMICLINK_BACK = "GAME_FIREBASE_INITIAL_DYNAMICLINK_BACK";
    public static final String GAME_GET_SHORT_URL_BACK = "GAME_GET_SHORT_URL_BACK";

    public static final int REWARD_VIDEO_LOAD_ERROR = 0;
    public static final int REWARD_VIDEO_LOADED = 1;
    public static final int REWARD_VIDEO_CLICKED = 2;
    public static final int REWARD_VIDEO_LOG_IMPRESS = 3;
    public static final int REWARD_VIDEO_COMPLETE = 4;
    public static final int REWARD_VIDEO_CLOSED = 5;
    public static final int REWARD_VIDEO_LOADEDING = 6;

    /**
     * Result codes placed in the ret field of every nativeCallBack payload.
     */
    public static final int NATIVE_RESULT_SUCCESS = 0;
    public static final int NATIVE_RESULT_CANCLE = 1;
    public static final int NATIVE_RESULT_FAIL = 2;

    /**
     * Values of pickImage's type argument; any other value applies the shared configuration but
     * opens no picker.
     */
    public static final int PICK_IMAGE_CAMERA = 0;
    public static final int PICK_IMAGE_GALLERY = 1;
    public static final int PICK_IMAGE_DOCUMENTS = 2;

    /**
     * Codes that checkPermission and requestPermission map to the storage and camera permissions;
     * requestPermission also passes the same code along as its request code.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 1;
    public static final int EXTERNAL_CAMERA_REQ_CODE = 2;


    public static void clearUserID() {
        AnalyticsEvent.getInstance().clearUserID();
    }

    public static void setUserId(String userId) {
        AnalyticsEvent.getInstance().setUserId(userId);
    }

    public static void updateUserProperties(String userProperties) {
        AnalyticsEvent.getInstance().updateUserProperties(userProperties);
    }

    public static void logflush() {
        AnalyticsEvent.getInstance().logflush();
    }

    public static void logEvent(String eventType, String contentId) {
        AnalyticsEvent.getInstance().logEvent(eventType, contentId);
    }

    public static void logPurchase(float price, String currency, String productId) {
        AnalyticsEvent.getInstance().logPurchase(price, currency, productId);
    }

    public static void logEvent(String eventType, String contentId, int status) {
        // The overload reorders its arguments, so status goes second and contentId last in the
        // call to AnalyticsEvent.
        AnalyticsEvent.getInstance().logEvent(eventType, status, contentId);
    }

    public static void setIdleTimerDisabled(boolean disabled) {
        // Window flags are changed inside a Runnable on the UI thread; true keeps the screen on,
        // and false clears that flag.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (disabled) {
                    Cocos2dxHelper.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    Cocos2dxHelper.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public static String getChannel() {
        // This default is returned only when the package lookup throws; otherwise the method
        // returns whatever the meta-data bundle holds under POKAA_GAME_CHANNEL.
        String channelName = "googlect";
        ApplicationInfo appInfo;
        try {
            appInfo = Cocos2dxHelper.getActivity().getPackageManager().getApplicationInfo(
                    Cocos2dxHelper.getActivity().getPackageName(), PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("POKAA_GAME_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public static void showFBRequestDialog(String message) {
        FaceBook.getInstance().showRequestDialog(message);
    }

    public static void fbLogout() {
        FaceBook.getInstance().logout();
    }


    public static void initAdMobSdk() {
        AdMobManager.getInstance().initAdMobSdk();
    }

    public static void showAdmobInterstitialAd() {
        AdMobManager.getInstance().showInterstitialAd();
    }

    public static void showAdmobBannerAd() {
        AdMobManager.getInstance().showBannerAd();
    }

    public static void showAdmobRewardVideo() {
        AdMobManager.getInstance().showRewardVideoAd();
    }

    public static void hideAdmobBannerAd() {
        AdMobManager.getInstance().hideBannerAd();
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getAppVersion() {
        String versionName = "";
        String packageName = "";

        PackageManager packageManager = Cocos2dxHelper.getActivity().getPackageManager();
        packageName = Cocos2dxHelper.getActivity().getPackageName();
        try {
            // Stays an empty string when the package lookup throws.
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getAppPackageName() {
        return Cocos2dxHelper.getActivity().getPackageName();
    }

    /**
     * Returns the default locale's language code, with its region for Chinese ("zh-CN"). The legacy
     * codes iw, in and ji are rewritten to he, id and yi.
     */
    public static String getLocalLanguage() {
        String local = Locale.getDefault().getLanguage();
        // For example, language zh with country CN gives zh-CN, while zh with an empty country
        // stays zh.
        if (local.contains("zh")) {
            if (!TextUtils.isEmpty(Locale.getDefault().getCountry())) {
                local += "-" + Locale.getDefault().getCountry();
            }
        }
        // matches must cover the whole string, so the trailing .* lets any suffix through; in
        // becomes id and iw becomes he.
        if (local.matches("^(iw|in|ji).*")) {
            local = local.replace("iw", "he");
            local = local.replace("in", "id");
            local = local.replace("ji", "yi");
        }

        return local;
    }

    public static void hapticFeedback(int intensityLeft, int intensityRight) {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxHelper.getActivity();
        // The GL view can be null, for example before it is created, so the call is skipped
        // instead of throwing.
        if (activity.getGLSurfaceView() != null) {
            // Both ints go straight to View.performHapticFeedback as its feedback constant and
            // flags.
            activity.getGLSurfaceView().performHapticFeedback(intensityLeft, intensityRight);
        }
    }

    public static void vibrate(float duration) {
        Cocos2dxHelper.vibrate(duration);
    }

    public static void refreshPushToken() {
        Log.d("sps", "refreshPushToken");
        // On failure the task is only logged, so JavaScript never receives a
        // GAME_FIREBASE_PUSH_REFRESH_TOKEN event for that attempt.
        FirebaseInstanceId.a().d().addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.a_2>() {
            @Override
            public void onComplete(Task<com.google.firebase.iid.a_2> task) {
                if (!task.isSuccessful()) {
                    Log.d("sps", "getInstanceId failed", task.getException());
                    return;
                }
                // The string taken from the task result goes to JavaScript as extraStr with a
                // success code.
                nativeCallBack(GAME_FIREBASE_PUSH_REFRESH_TOKEN, NATIVE_RESULT_SUCCESS, task.getResult().a());
            }
        });
    }

    public static void openAppByPackage(String packageName, String messageDetail, String messageTitle, String address) {
        try {
            Intent intent = new Intent();
            intent.setType("text/plain");
            // The recipient extra is added only for a non-empty address, so share targets other
            // than mail get no empty To field.
            if (!TextUtils.isEmpty(address)) {
                String[] mailTo = { address };
                intent.putExtra(Intent.EXTRA_EMAIL, mailTo);
            }
            // A non-empty package limits the ACTION_SEND to that app; an empty one lets the system
            // pick any text/plain handler.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, messageDetail);
            // The same body is also put under sms_body for messaging apps that read that extra
            // instead of EXTRA_TEXT.
            intent.putExtra("sms_body", messageDetail);
            intent.putExtra(Intent.EXTRA_SUBJECT, messageTitle);
            Cocos2dxHelper.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAppByUri(String uri){
        PackageManager pm = Cocos2dxHelper.getActivity().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
        // Starting only when at least one activity resolves avoids ActivityNotFoundException; when
        // none resolves, the call quietly does nothing.
        if(!resInfos.isEmpty()){
            Cocos2dxHelper.getActivity().startActivity(intent);
        }
    }

    public static String getConnectedType() {
        // Stays none when there is no active network, when it is unavailable, or when its type is
        // neither Wi-Fi nor mobile.
        String networkType = "none";
        ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "Wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = networkInfo.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // Roaming changes the label: LTE while roaming fails this test and the tests
                // below, so it ends in the final else as 2G.
                if (subType == TelephonyManager.NETWORK_TYPE_LTE
                        && !telephonyManager.isNetworkRoaming()) {
                    networkType = "4G";
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager
                        .isNetworkRoaming())) {
                    networkType = "3G";
                } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE
                        || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager
                        .isNetworkRoaming())) {
                    networkType = "2G";
                } else {
                    networkType = "2G";
                }
            }
        }
        return networkType;
    }


    public static void iapInit() {
        IAPTools.getInstance().init();
    }

    public static void consumPurchase(String data) {
        IAPTools.getInstance().handlePurchase(data);
    }

    public static boolean canUseNativeIAP() {
        return IAPTools.getInstance().canUseIAP();
    }

    public static void querySkuDetail(String skuArray, String packageName) {
        IAPTools.getInstance().querySkuDetail(skuArray, packageName);
    }

    public static String queryPurchases(String packageName) {
        return IAPTools.getInstance().queryPurchases(packageName);
    }

    public static void purchase(String sku, String packageName){
        IAPTools.getInstance().purchase(sku, packageName);
    }

    public static boolean getIsPkgInstalled(String pkg) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = Cocos2dxHelper.getActivity().getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // packageInfo is null only when the lookup threw NameNotFoundException, so a missing
        // package gives false.
        if (packageInfo == null)
            return false;
        else
            return true;
    }

    public static void hideSplashScreen(){
        SplashScreen.hide(Cocos2dxHelper.getActivity());
    }

    public static void clipCopy(String str){
        ClipboardManager clipboard = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever the clipboard held before.
        ClipData clip = ClipData.newPlainText(null,str);
        clipboard.setPrimaryClip(clip);
    }

    public static void skipStore(String address, String googlePlay) {
        try {
            // address becomes the id query parameter of the store URI.
            Uri uri = Uri.parse("market://details?id=" + address);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // googlePlay is used as the package name of the app that must handle the store link;
            // an empty value lets any handler open it.
            if (!TextUtils.isEmpty(googlePlay)) {
                intent.setPackage(googlePlay);
            }
            // FLAG_ACTIVITY_NEW_TASK starts the store in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Cocos2dxHelper.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    public static void pickImage(int type, int quality){
        try {
            // The current time in milliseconds names the file, and the parent folder is created
            // before the Uri is built.
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis()+".jpg");
            if (!file.getParentFile().exists())file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);

            // 裁剪参数
            org.a.a.c.a_2.a_3 builder = new org.a.a.c.a_2.a_3();
            builder.a(1).b(1);
            builder.a(true);
            // 压缩参数
            int maxSize = 100 * 1024;
            org.a.a.b.a_2 config = new org.a.a.b.a_2.a_3().a(maxSize).b(quality)
                    .a(true)
                    .a();
            ((AppActivity)(Cocos2dxHelper.getActivity())).getTakePhoto().a(config,true);
            if (type == PICK_IMAGE_CAMERA){
                ((AppActivity)(Cocos2dxHelper.getActivity())).getTakePhoto().c(imageUri, builder.a()); //相机获取
            }else if (type == PICK_IMAGE_GALLERY){
                ((AppActivity)(Cocos2dxHelper.getActivity())).getTakePhoto().b(imageUri, builder.a()); //从相册获取裁剪
            }else if (type == PICK_IMAGE_DOCUMENTS){
                ((AppActivity)(Cocos2dxHelper.getActivity())).getTakePhoto().a(imageUri, builder.a());
            }
        } catch (Exception e) {
            // Failures are only printed; nothing here sends GAME_PICK_IMAGE_CALL_BACK.
            e.printStackTrace();
        }
    }

    public static void pokaaUploadImage(String filePath, String uploadUrl, String uploadType, int mid) {
        // UploadImage calls the listener on its own worker thread; nativeCallBack posts the result
        // to the GL thread before it reaches JavaScript.
        final UploadImage uploadImage = UploadImage.getInstance();
        uploadImage.execute(filePath, uploadUrl, new UploadImage.UploadImageListener() {
            @Override
            public void success(String info) {
                nativeCallBack(GAME_UPLOAD_IMAGE_CALL_BACK, NATIVE_RESULT_SUCCESS, info);
            }

            @Override
            public void failed(String info) {
                nativeCallBack(GAME_UPLOAD_IMAGE_CALL_BACK, NATIVE_RESULT_FAIL, info);
            }
        }, uploadType, mid);
    }

    public static void crashlyticsLog(final String error) {

        Log.d("sps", "error===" + error);
        // The message reaches logcat at once, while the two calls in the Runnable run later on the
        // UI thread.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.crashlytics.android.a_2.a(1, "crashlytics", error);
                com.crashlytics.android.a_2.e().f();
            }
        });
    }

    public static void handleBack(){
        // With false, the task moves to the back only when this activity is the root of its task;
        // otherwise nothing happens.
        Cocos2dxHelper.getActivity().moveTaskToBack(false);
    }

    public static void getFirebaseInitialLink(){
        // Resolve the dynamic link the activity was started with
        b_2.a()
                .a(Cocos2dxHelper.getActivity().getIntent())
                .addOnSuccessListener(Cocos2dxHelper.getActivity(), new OnSuccessListener<c_2>() {
                    @Override
                    public void onSuccess(c_2 pendingDynamicLinkData) {
                        // A null result means there is no link, and then no event is sent; a
                        // failure is only logged below.
                        if (pendingDynamicLinkData != null){
                            Uri deepLink = pendingDynamicLinkData.b();
                            Log.e("PokaaEvent", "deepLink=======" + deepLink.toString());
                            nativeCallBack(GAME_FIREBASE_INITIAL_DYNAMICLINK_BACK, NATIVE_RESULT_SUCCESS, deepLink.toString());
                        }
                    }
                })
                .addOnFailureListener(Cocos2dxHelper.getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("PokaaEventeee", "deepLink=======" + e.toString());
                    }
                });

    }

    public static void nativeCallBack(final String fun, final int ret, final String extraStr){
        // The JavaScript call runs on the GL thread, not on the caller's thread, which may be a
        // worker or UI thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("extraStr", extraStr);
                    obj.put("ret", ret);
                    String res = obj.toString();
                    Log.d("nativeCallBack", res);
                    // NO_WRAP keeps the Base64 text on one line, and the Base64 alphabet has no
                    // quote characters, so the payload cannot break the single-quoted literal; fun
                    // is inserted unencoded. For example, ret 0 and extraStr x encode the JSON
                    // {"extraStr":"x","ret":0}.
                    String enc = Base64.encodeToString(res.getBytes(), Base64.NO_WRAP);
                    Cocos2dxJavascriptJavaBridge.evalString("cc_send_event('"+ fun +"','" + enc + "')");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static int checkPermission(int permissionCode) {
        String check = "";
        // An unrecognized code leaves check as an empty string, and that is what gets passed on.
        if (permissionCode == EXTERNAL_STORAGE_REQ_CODE){
            check = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }else if (permissionCode == EXTERNAL_CAMERA_REQ_CODE){
            check = Manifest.permission.CAMERA;
        }
        return a_2.b(Cocos2dxHelper.getActivity(), check);
    }

    public static void requestPermission(int permissionCode){
        String permission = "";
        if (permissionCode == EXTERNAL_STORAGE_REQ_CODE){
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }else if (permissionCode == EXTERNAL_CAMERA_REQ_CODE){
            permission = Manifest.permission.CAMERA;
        }

        // permissionCode goes along as the request code, so the matching result can be paired with
        // the permission it asked for.
        android.support.v4.app.a_2.a(Cocos2dxHelper.getActivity(), new String[]{permission}, permissionCode);
    }

    public static void permissionBack(final int permissonCode, final boolean success){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("permissonCode", permissonCode);
                    obj.put("success", success);
                    String enc = Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
                    // Uses the fixed event name GAME_PERMISSION_CALL_BACK with a payload keyed
                    // permissonCode and success, spelled as written here.
                    Cocos2dxJavascriptJavaBridge.evalString("cc_send_event('GAME_PERMISSION_CALL_BACK','" + enc + "')");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public static void Log(String level, String tag, String msg){
        // level must not be null; any value other than e, d, i or w is logged as verbose, both to
        // logcat and to LogToFile.
        if (level.equals("e")){
            Log.e(tag, msg);
            LogToFile.e(tag, msg);
        }else if (level.equals("d")){
            Log.d(tag, msg);
            LogToFile.d(tag, msg);
        }else if (level.equals("i")){
            Log.i(tag, msg);
            LogToFile.i(tag, msg);
        }else if (level.equals("w")){
            Log.w(tag, msg);
            LogToFile.w(tag, msg);
        }else {
            LogToFile.v(tag, msg);
            Log.v(tag, msg);
        }
    }

    public static void getShortDynamicLink(String info){
        try {
            // Input that is not valid JSON is caught below and only printed, so no
            // GAME_GET_SHORT_URL_BACK event is sent.
            JSONObject obj = new JSONObject(info);
            // optString returns an empty string for any missing key, so no key is required.
            String dynamicLinksDomain = obj.optString("dynamicLinksDomain");
            String linkUrl = obj.optString("linkUrl");
            String instantUrl = obj.optString("instantUrl");
            String title = obj.optString("title");
            String description = obj.optString("description");
            String imageUrl =  obj.optString("imageUrl");
            String appleId = obj.optString("appleId");
            String bundleId = obj.optString("bundleId");
            String subName = obj.optString("eventSubName");

            // Build a short dynamic link with Android, iOS and social meta tag parameters
            b_2.a()
                    .b()
                    .a(Uri.parse(linkUrl))
                    .a(dynamicLinksDomain)
                    .a(new com.google.firebase.dynamiclinks.a_2.a_3.a_4(Cocos2dxHelper.getActivity().getPackageName())
                    .a(Uri.parse(instantUrl))
                    .a())
                    .a(new com.google.firebase.dynamiclinks.a_2.c_2.a_3(bundleId)
                    .a(appleId)
                    .a())
                    .a(new com.google.firebase.dynamiclinks.a_2.d_2.a_3()
                    .a(title)
                    .b(description)
                    .a(Uri.parse(imageUrl))
                    .a())
                    .a()
            .addOnCompleteListener(Cocos2dxHelper.getActivity(), new OnCompleteListener<d_2>() {
                @Override
                    public void onComplete(Task<d_2> task) {
                        // On success, JavaScript receives a JSON string with eventSubName and
                        // shortURL; on failure, it receives the literal text error with the fail
                        // code.
                        if(task.isSuccessful())
                        {
                            Uri shortLink = task.getResult().a();

                            String cocosUri = shortLink.toString();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // subName is echoed back so the JavaScript side can tell which
                                // request this short link answers.
                                jsonObject.put("eventSubName", subName);
                                jsonObject.put("shortURL", cocosUri);
                                nativeCallBack(GAME_GET_SHORT_URL_BACK, NATIVE_RESULT_SUCCESS, jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            nativeCallBack(GAME_GET_SHORT_URL_BACK, NATIVE_RESULT_FAIL, "error");
                        }
                    }
                });
        }catch (JSONException e){
            e.printStackTrace();
        }

    }


}
