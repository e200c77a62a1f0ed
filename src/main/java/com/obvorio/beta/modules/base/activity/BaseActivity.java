/*
 * Acts as the shared parent for the app's screens. onCreate registers the activity with the
 * application object and the crash handler, and every setContentView overload runs xUtils view
 * injection after the layout is set. It keeps one reusable loading dialog in pDialog, which its
 * own dismiss listener clears, plus cached one- and two-button dialogs; most create methods show
 * their dialog only while the activity is not finishing. Photo results flow through
 * onActivityResult: an image from request code 10 or the camera code goes to the system crop
 * intent (code 11), whose bitmap is saved to external storage and reported through imagecb.
 * checkAPPUpdate fetches version info and shows a forced or optional update dialog, and permission
 * results are handed to EasyPermissions.
 */
package com.obvorio.beta.modules.base.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.component.SystemBarTintManager;
import com.obvorio.common.support.CrashHandler;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DialogUtil;
import com.obvorio.beta.common.utils.ImageFileJudgeUtils;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.interfac.DialogListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.base.interfac.SoftInputListener;
import com.obvorio.beta.modules.base.interfac.WindowListener;
import com.obvorio.beta.modules.download.DownloadUtils;
import com.obvorio.beta.modules.main.entity.UpdateResponEntity;
import com.beltero.volley.cache.intel.BaseHttpManager;
import com.rt.BASE64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements WindowListener,
        DialogListener, SoftInputListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate from getApplication(), so isLogin, nextStep and exitApp must not run before
     * onCreate.
     */
    protected WalleteApplication application;
    /**
     * Self reference, so anonymous callbacks can pass this activity as a context without
     * qualifying BaseActivity.this.
     */
    protected BaseActivity activity;
    protected boolean dontCheckGesture;// 不进行验证手势密码
    protected Context context;
    /**
     * Shared loading dialog: built lazily by createLoaingDialog and set back to null by
     * closePDialog and by its own dismiss listener. A non-null value therefore means a built
     * dialog that can be reused.
     */
    protected SweetAlertDialog pDialog;// 公共的对话框对象
    /**
     * Receives the saved crop file's absolute path on success, or onFailure(-1, null) when saving
     * throws. When it is null, saveCropPhoto still writes the file but reports nothing back.
     */
    protected RequestCallback imagecb; //图片回调
    /**
     * pDialog2 holds the cached two-button dialog and pDialog3 the one-button dialog; each is
     * built on first use and reconfigured on later calls.
     */
    private CoutomDialog pDialog2, pDialog3; // 公共的双选择框对话对象

    /**
     * Dismisses only when the activity is not finishing and the dialog is on screen, but clears
     * the field in every case, so the next createLoaingDialog builds a fresh dialog.
     */
    @Override
    public void closePDialog() {
        if (pDialog != null) {
            if (!isFinishing() && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        pDialog = null;
    }

    /**
     * 生成一个加载Dialog
     */
    @Override
    public SweetAlertDialog createLoaingDialog(boolean cancel) {

        // A cached dialog is reused as is, so the cancel flag takes effect only when a new dialog
        // is built; a reused dialog keeps its earlier cancelable setting.
        try {
            if (pDialog == null)
                pDialog = DialogUtil.showLoadingPrograssDialog(context, cancel);
            if (!isFinishing()) {
                if (!pDialog.isShowing()) {
                    pDialog.show();
                }
            }
            // Clearing the field on any kind of dismiss, whether back key, outside touch or
            // closePDialog, keeps pDialog in step with what is actually on screen.
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        } catch (Exception e) {
            // Any exception is printed, and the current field, which may be null, is returned to
            // the caller.
            e.printStackTrace();
        }
        return pDialog;

    }

    /**
     * 生成一个加载Dialog
     *
     * @param message
     *         加载的显示消息
     */


    @Override
    public SweetAlertDialog createLoaingDialog(String message, boolean cancel) {

        try {
            if (pDialog == null) {
                pDialog = DialogUtil.showLoadingPrograssDialog(context, message, cancel);
            }
            // Unlike the flag-only overload, the message is reapplied even to a reused dialog, so
            // repeated calls update the text already shown; exceptions in this overload are
            // dropped without logging.
            pDialog.setContentText(message);
            if (!isFinishing()) {
                if (!pDialog.isShowing()) {
                    pDialog.show();
                }
            }
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        } catch (Exception e) {
        }
        return pDialog;

    }

    protected void createSuccessDialog(String message) {
        // A new dialog is built on every call and held in a local that shadows the pDialog field,
        // so closePDialog and DialogIsShowing never see it.
        SweetAlertDialog pDialog = DialogUtil.showSuccessDialog(context, message);
        if (!isFinishing()) {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        }
    }

    protected void createErrorDialog(String errormsg, boolean falg) {
        SweetAlertDialog pDialog = DialogUtil.showErrorDialog(context, errormsg, falg);
        if (!isFinishing()) {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        }
    }

    /**
     * Returned so callers can attach listeners or dismiss it; like the success and error variants,
     * it is not stored in the pDialog field.
     */
    public SweetAlertDialog createWarningDialog(String errormsg, boolean falg) {
        SweetAlertDialog pDialog = DialogUtil.showWarningDialog(context, errormsg, falg);
        if (!isFinishing()) {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        }
        return pDialog;
    }

    /**
     * Reports only the shared loading dialog, not the success, error or warning dialogs or the
     * cached button dialogs.
     */
    public boolean DialogIsShowing() {
        if (pDialog != null && pDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * @param title
     *         标题.
     * @param message
     *         提示消息.
     * @param falg
     *         是否点击返回按钮消失.
     * @param butMsg
     *         按钮文字.
     * @param onCoutomClickListener
     *         单击按钮事件监听.
     */

    public CoutomDialog createOneButtonDialog(String title, String message, boolean falg,
                                              String butMsg,
                                              CoutomDialog.OnCoutomClickListener onCoutomClickListener) {
        // Built once with the first call's arguments; later calls reset the text, title, button
        // label and cancelable flag on the same instance. The click listener is replaced only when
        // the dialog is not already showing, so a call made while it is open changes the text but
        // keeps the old listener.
        if (pDialog3 == null)
            pDialog3 = DialogUtil.showOneButtonDialog(context, title, message, falg, butMsg, onCoutomClickListener);
        pDialog3.setContentText(message);
        pDialog3.setTitleText(title);
        pDialog3.setApplyText(butMsg);
        pDialog3.setCancelable(falg);
        if (!isFinishing()) {
            if (!pDialog3.isShowing()) {
                pDialog3.setConfirmClickListener(onCoutomClickListener);
                pDialog3.show();
            }
        }
        return pDialog3;
    }

    /**
     * @param title
     *         标题.
     * @param message
     *         提示消息.
     * @param cancle
     *         取消按钮文字
     * @param sure
     *         确然按钮文字
     * @param cancelClickListener
     *         取消按钮事件监听.
     * @param confirmClickListener
     *         确定按钮事件监听.
     */

    public CoutomDialog createTwoButtonDialog(String title, String message, String cancle,
                                              String sure,
                                              boolean isCancel, CoutomDialog.OnCoutomClickListener cancelClickListener,
                                              CoutomDialog.OnCoutomClickListener confirmClickListener) {
        // isCancel is used only when the dialog is first built, so later calls cannot change
        // whether it can be cancelled.
        if (pDialog2 == null)
            pDialog2 = DialogUtil.showTwoButtonDialog(context, title, message,
                    cancle, sure, isCancel);
        pDialog2.setContentText(message);
        pDialog2.setTitleText(title);
        // The confirm text is passed first and the cancel text second, the reverse of this
        // method's own parameter order.
        pDialog2.setTwoButtonText(sure, cancle);
        if (!isFinishing()) {
            if (!pDialog2.isShowing()) {
                pDialog2.setCancelClickListener(cancelClickListener);
                pDialog2.setConfirmClickListener(confirmClickListener);
                pDialog2.show();
            }
        }
        return pDialog2;
    }

    /**
     * Shows the dialog without the isFinishing guard the other creators use, and builds it from
     * the passed context rather than the field.
     */
    @Deprecated
    protected SweetAlertDialog createCustomImgDialog(Context context, String message, int drawImagID, boolean flag) {
        SweetAlertDialog pDialog = DialogUtil.showCustomImgDialog(context, message, drawImagID, flag);
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
        return pDialog;
    }

    @Override
    public void showSoftInput(View view) {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!m.isActive()) {
                m.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void hideSoftInput() {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m.isActive()) {
                // 关闭软键盘
                m.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Empty hook with a checked exception in its signature, so subclasses may override it with
     * theme loading that throws.
     */
    protected void loadTheme() throws Exception {

    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: activity, context and application are assigned before addActivity and
        // before any helper that depends on them. The crash handler is re-initialised with each
        // new activity.
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.context = this;
        this.application = (WalleteApplication) this.getApplication();
        application.addActivity(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

    }

    @Override
    public void setContentView(int layoutResId) {
        // Injection must follow super.setContentView because xUtils binds annotated fields to
        // views in the layout just set; the other two overloads follow the same order.
        super.setContentView(layoutResId);
        x.view().inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        x.view().inject(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        x.view().inject(this);

    }

    /**
     * color is a color resource id resolved through getColor. The status bar is made translucent
     * only on API 19 and above, and then tinting is enabled with that color on a new
     * SystemBarTintManager.
     */
    public void initSystemBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setTintColor(getResources().getColor(color));
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * @return true：登陆状态 false：没登陆
     */

    public boolean isLogin() {
        // Logged in means the application holds a session id of non-zero length; a null session id
        // counts as logged out.
        String token = application.getSessionId();
        return (token != null && token.length() > 0);
    }

    public WindowListener getWindowListener() {
        return this;
    }

    private boolean isActive = false;
    /**
     * One DisplayMetrics instance is shared by the three screen getters; each refills it before
     * reading, so the values follow rotation and display changes.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    public int getScreenHeight() {
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public int getScreenWidth() {
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public float getScreenDensity() {
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    @Override
    public int getStatusBarHeight() {
        // Looks up the platform's internal status_bar_height dimen id by reflection on
        // com.android.internal.R$dimen and converts it to pixels. If the class or field cannot be
        // reached, the exception is printed and 0 is returned, so callers must cope with a zero
        // height.
        Class<?> c = null;
        Object obj = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            x = Integer.parseInt(c.getField("status_bar_height").get(obj)
                    .toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public int getActinBarHeight() {
        // Comes from the app's own title_hight dimension, not the system action bar, truncated to
        // whole pixels.
        int actionBarHeight = (int) getResources().getDimension(R.dimen.title_hight);
        return actionBarHeight;
    }

    public void nextStep() {
        nextStep(this);
    }

    /**
     * Resumes a pending navigation saved in preferences: the class name stored under
     * user_cache/nextStep is started inside this package, with extras chosen by that name. The
     * intent is always started from this activity, whatever act is passed.
     */
    public void nextStep(Activity act) {
        try {
            String name = (String) SPUtils.getString(this,
                    "user_cache", "nextStep");
            // An empty or missing name means nothing is pending, so the method returns without
            // starting anything.
            if (!TextUtils.isEmpty(name)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(getPackageName(),
                        name);
                intent.setComponent(componentName);
                Object obj = SPUtils.getObject(this, "nextStep_data");
                // Extras are added only when nextStep_data holds an object; without it the target
                // starts with a bare intent.
                if (obj != null) {
                    // Names are matched with contains and checked in this order: the gesture
                    // screen gets flag 0; InputOldPayPwdActivity is not started but only marked on
                    // the application; the message screen gets no extras; any other target with a
                    // HashMap payload gets each entry copied as a string into a Bundle under the
                    // key bundle.
                    if (name.contains("GestureEditActivity")) {
                        intent.putExtra("flag", 0);
                    } else if (name.contains("InputOldPayPwdActivity")) {
                        application.setInfosafe_nextStep(true);
                        return;
                    } else if (name.contains("MyMessage2Activity")) {
                        // 消息页面不携带参数
                    } else if (obj instanceof java.util.HashMap) {
                        HashMap<String, String> map = (HashMap<String, String>) obj;
                        Bundle bundle = new Bundle();
                        Iterator<String> i = map.keySet().iterator();
                        while (i.hasNext()) {
                            String key = i.next();
                            // The cast assumes every value is a String; any other value throws
                            // ClassCastException, which the catch below turns into the failure
                            // toast.
                            String value = (String) map.get(key);
                            bundle.putString(key, value);
                        }
                        intent.putExtra("bundle", bundle);
                    }
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(activity, "跳转用户下一步操作失败");
        }
    }

    /**
     * 描述：根据条件判断按钮是否相应事件.
     *
     * @param condition
     * @param view
     */
    public void verifyIsClick(boolean condition, View view) {
        // Switches both clickability and background together, so a disabled button also shows the
        // disabled red drawable.
        if (condition) {
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.red_buttton_drawable_select);
        } else {
            view.setClickable(false);
            view.setBackgroundResource(R.drawable.disable_redbutton);
        }
    }

    /**
     * True only when a running process whose name equals the package name has
     * IMPORTANCE_FOREGROUND; a null process list gives false.
     */
    private boolean isAppOnForeground() {
        boolean isActive = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);//获取当前设备上正在运行的Activity的基本信息，可根据信息判断当前是否属于前台应用。
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();//获取当前正在运行的进程信息
        if (appProcesses == null) {
            return isActive;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
// The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return isActive;
    }


    public void exitApp() {
        // Pending toasts and all queued HTTP requests are cancelled before application.exit(), and
        // System.exit(0) then ends the process, so no code after this call runs.
        ToastUtil.cancelToase();
        BaseHttpManager.getInstance().cancelAll();
        application.exit();
        System.gc();
        System.exit(0);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs the result; subclasses override these callbacks to act on a grant or denial.
        Log.i("Permission", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("Permission", "onPermissionsDenied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing this activity as the receiver is what makes EasyPermissions call
        // onPermissionsGranted and onPermissionsDenied here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);

    }
     /*
        摄相头拍照开始
     */

    /** 输入/输出数据流的字节大小 **/
    protected static final int BUFFER_SIZE = 1024;
    // 对应startActivityForResult的requestCode
    protected static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    // 用来保存Uri变量的key字符串
    protected static final String KEY_FILE_URI = "com.obvorio.camera_file_uri";
    // 拍照产生的文件的Uri
    protected Uri mFileUri = null;
    // 指定创建拍照产生的照片格式
    protected static final int MEDIA_TYPE_IMAGE = 1;
    // 指定创建拍照产生的视频格式
    protected static final int MEDIA_TYPE_VIDEO = 2;
    protected static final String TAG = "TestCamera";
    Long timeStr;
    /**
     * 为多个View设置同一个点击监听
     */
    public void setListener(View.OnClickListener l, View... views) {
        // A null array or a null entry is skipped, so callers may pass views that may not exist in
        // a layout.
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(l);
                }
            }
        }
    }

    /**
     * 打开截图界面
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // Asks the crop action for a square 1:1 crop scaled to 200 by 200 with return-data, so the
        // cropped bitmap comes back in the result extras under data. Request code 11 routes that
        // result to saveCropPhoto.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 设置是允许裁剪，如果设置了也可以对其进行缩放，如果设置成false截图框将是固定的大小，不能拉伸
        intent.putExtra("aspectX", 1);// X方向上的比例
        intent.putExtra("aspectY", 1);// Y方向上的比例
        intent.putExtra("outputX", 200);// 返回数据的时候的X大小
        intent.putExtra("outputY", 200);// 返回数据的时Y的大小
        intent.putExtra("scale", true);// 是否保留比例
        intent.putExtra("noFaceDetection", true);// 是否取消人脸识别
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 11);
    }

    /**
     * 保存裁剪之后的照片
     *
     * @param data
     */
    private void saveCropPhoto(Intent data) {
        // Missing extras show an error toast; extras without a data bitmap end the method without
        // any message.
        Bundle extras = data.getExtras();
        if (extras != null) {

            final Bitmap bitmap = extras.getParcelable("data");
            if (bitmap != null) {
                // The save work runs inside a Runnable handed to x.task().post, which is why the
                // bitmap is captured as a final local.
                x.task().post(new Runnable() {
                    @Override
                    public void run() {

                        // The file name comes from the preference userImage/userImage, falling
                        // back to newImage, so each save overwrites the same file. For example, a
                        // stored name avatar gives image/avatar.jpg under external storage.
                        String name = SPUtils.getString(context, "userImage", "userImage");
                        if (TextUtils.isEmpty(name)) {
                            name = "newImage";
                        }
                        File mediaStorageDir = new
                                File(Environment.getExternalStorageDirectory(), "image");
                        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + name + ".jpg");

                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }

                        // Any earlier file with that name is deleted first, so the new JPEG fully
                        // replaces it.
                        if (mediaFile.exists()) {
                            mediaFile.delete();
                        }
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(mediaFile);
                            // Compressed at quality 100; the bitmap is recycled straight
                            // afterwards and cannot be drawn again.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            bitmap.recycle();
                            out.close();

                            if (mediaFile.exists()) {
                                // 读取一遍保存后的文件
                                InputStream is = null;
                                try {
                                    is = new FileInputStream(mediaFile);
                                    byte[] b = new byte[is.available()];
                                    is.read(b);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (is != null) {
                                        try {
                                            is.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // With a callback set, success is reported with the absolute path
                                // and the task ends here; the validation and Base64 branch below
                                // runs only when imagecb is null.
                                if (imagecb != null) {
                                    imagecb.onSuccess(mediaFile.getAbsolutePath());
                                    return;
                                }
                            }
                            if (mediaFile.exists()) {
                            try {
                                // Without a callback, the file is first checked by
                                // ImageFileJudgeUtils; an empty result shows an invalid-image
                                // toast and stops.
                                if (TextUtils.isEmpty(ImageFileJudgeUtils.getFileByFile(mediaFile))) {
                                    ToastUtil.show(activity, "图片不合法");
                                    return;
                                }

                                InputStream inputStream = new FileInputStream(mediaFile);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] buffer = new byte[BUFFER_SIZE];
                                int len = 0;
                                // The file is read into memory in BUFFER_SIZE (1024-byte) chunks;
                                // for example, a 2500-byte file takes reads of 1024, 1024 and 452
                                // bytes before read returns -1. The bytes are then encoded as
                                // Base64.
                                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                                    byteArrayOutputStream.write(buffer, 0, len);
                                }
                                byte[] data = byteArrayOutputStream.toByteArray();

                                BASE64Encoder b64 = new BASE64Encoder();
                                String base64String = b64.encode(data);

                                inputStream.close();
                                byteArrayOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (imagecb != null) {
                                    // Failure is reported with code -1 and a null message; the
                                    // outer catch below does the same for errors while writing the
                                    // file.
                                    imagecb.onFailure(-1, null);
                                }
                            }


                            return;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (imagecb != null) {
                            imagecb.onFailure(-1, null);
                        }
                    }

                    }
                });
            }

        } else {
            ToastUtil.showShortToast(context, "获取裁剪照片错误");
        }
    }

    /**
     * A zero-length array returns null and a null array throws; otherwise decodeByteArray returns
     * null when the bytes are not a decodable image.
     */
    private Bitmap bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes form the photo pipeline: 10 delivers an image uri to crop,
        // CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE (100) crops the file stored at mFileUri, and 11
        // saves the crop.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Null data is treated as a cancel. Cropping needs both RESULT_OK and mounted
                // external storage, and each other case has its own toast.
                if (data == null) {
                    ToastUtil.showShortToast(context, "取消");
                } else {
                    if (resultCode == RESULT_OK) {
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            Uri uri = data.getData();
                            startPhotoZoom(uri);
                        } else {
                            ToastUtil.showShortToast(context, "SD卡不可用");
                        }
                    } else {
                        ToastUtil.showShortToast(context, "照片获取失败");
                    }
                }
                break;
            case 11:
                // resultCode is not checked here; any non-null data goes to saveCropPhoto, which
                // itself handles missing extras.
                if (data == null) {
                    ToastUtil.showShortToast(context, "取消");
                } else {
                    saveCropPhoto(data);
                }
                break;
            case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                // The returned intent is only logged; the image is found through mFileUri, which
                // must have been set before the camera was launched.
                if (resultCode == RESULT_OK) {// 请注意这个地方resultCode
                    // 的值有两步会执行，
                    // 拍摄成功时是-1,取消拍摄时是0,处理拍摄了照片
                    if (data != null) {
                        if (data.getData() != null) {
// display this in the log for debugging
                            Log.v(TAG, "intent data: " + data.getData().toString());
                        }

                        if (data.getAction() != null) {
                            Log.v(TAG, "intent action: " + data.getAction().toString());
                        }

                        if (data.getExtras() != null) {
                            Log.v(TAG, "intent extras: " + data.getExtras().toString());
                        }
                    }

// our image should be at the location we stored it at
                    Assert.assertNotNull("file uri in onActivityResult", mFileUri);
                    // mFileUri is non-null here because assertNotNull above throws
                    // AssertionFailedError otherwise.
                    Log.v(TAG, "stored file name is " + mFileUri.toString());

// we can now check the various ways to get file info, we
// shouldn't need to download as we just captured it
                    File file = getFileFromUri();
                    // An unreadable or unresolvable file gives null, and in that case no crop is
                    // started and no message is shown.
                    if (file != null) {
                        startPhotoZoom(Uri.fromFile(file));
                    }

                } else {
                    Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
// user cancelled taking a picture

                }

            // The capture case has no break, so it continues into default, which only breaks.
            default:
                break;
        }
    }

    private File getFileFromUri() {
        URI fileUri = null;
        File f = null;
        try {
            if (mFileUri != null) {
                if (mFileUri.toString().startsWith("file://")) {
                    fileUri = URI.create(mFileUri.toString());
                } else {
                    fileUri = URI.create("file://" + mFileUri.toString());
                }

                f = new File(fileUri);
                if (f != null && f.canRead()) {
                    return f;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    private String updateContent;
    private String downLoadUrl;
    private String isMustUpdate;
    /**
     * Checked as a group in checkAPPUpdate: the request fires when any of these permissions is not
     * granted.
     */
    String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * When main is true, failure messages are not toasted. A loading dialog is closed on failure
     * but not on success.
     */
    public void checkAPPUpdate(final boolean main) {
        EWuHttp.getInstance(application).getVersionInfo(activity, new RequestCallback<UpdateResponEntity>() {
            @Override
            public void onSuccess(final UpdateResponEntity rlt) {
                try {

                    if (rlt != null) {
                        // Only state code 0000 leads to a dialog; any other code toasts rlt.msg.
                        // forceUpdate selects a non-cancelable one-button dialog whose button
                        // starts the download without dismissing it, and otherwise a cancelable
                        // two-button dialog is shown.
                        if (rlt.getStateCode().equals("0000")) {
                            if (rlt.result.forceUpdate) { //强制更新
                                CoutomDialog cd = createOneButtonDialog("发现新版本", rlt.result.releaseNote, false, "立即更新", new CoutomDialog.OnCoutomClickListener() {
                                    @Override
                                    public void onClick(CoutomDialog sweetAlertDialog) {
                                        DownloadUtils.startUpdate(activity, rlt.result.versionUrl);
                                    }
                                });
                                // The create call has already shown the dialog unless the activity
                                // is finishing; this show() is not guarded by isFinishing.
                                cd.setMsgGravity(Gravity.LEFT);
                                cd.show();
                            } else { //不是强制更新
                                CoutomDialog cd3 = createTwoButtonDialog("发现新版本", rlt.result.releaseNote, "以后再说", "立即更新", true, new CoutomDialog.OnCoutomClickListener() {
                                    @Override
                                    public void onClick(CoutomDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }, new CoutomDialog.OnCoutomClickListener() {
                                    @Override
                                    public void onClick(CoutomDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        DownloadUtils.startUpdate(activity, rlt.result.versionUrl);
                                    }
                                });
                                cd3.setMsgGravity(Gravity.LEFT);
                                cd3.show();
                            }

                            // Storage permissions are requested after the dialog appears, and the
                            // answer arrives through onRequestPermissionsResult with request code
                            // 0x00000001.
                            if (!EasyPermissions.hasPermissions(BaseActivity.this.getApplicationContext(), permissions)) {
                                EasyPermissions.requestPermissions(activity, getString(R.string.WRITE_EXTERNAL_STORAGE), 0x00000001, permissions);
                                return;
                            }
                        } else {
                            ToastUtil.show(activity, rlt.msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int resultCode, String errorMes) {

                // Closes any shared loading dialog the caller opened before the version request.
                closePDialog();
                if (!TextUtils.isEmpty(errorMes)) {
                    if (!main)
                        ToastUtil.show(activity, errorMes);
                }
            }
        });
    }
}
