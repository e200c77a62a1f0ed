/*
 * Installs itself as the default handler for uncaught exceptions in the process. On a crash it
 * builds a text log of the stack trace and its cause chain and fills a map with the app version
 * and the fields of android.os.Build. It then waits one second and kills the process. getInstance
 * lazily creates the one shared instance. init must run with a Context before any crash, because
 * collectDeviceInfo reads that context.
 */
package com.obvorio.common.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
@Deprecated
public class CrashHandler implements UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Holds the text written by saveCrashLog for the latest handled crash, and is null until one
     * is handled.
     */
    String lastCrashLog;
    // CrashHandler实例
    private static volatile CrashHandler instance;
    // 程序的Context对象
    private Context appContext;
    // 用来存储设备信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances; the
        // volatile field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Stored for collectDeviceInfo; if a crash comes before init, appContext is null and
        // collecting package info throws inside the handler.
        appContext = context;
        // Covers every thread that has no handler of its own; the previous default handler is
        // neither kept nor called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(ex);
        try {
            // Pauses one second between logging and killing the process; an interrupt only ends
            // the wait early and is logged.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Log.e(TAG, "error : " + e);
        }

        System.gc();

        // 退出程序
        Process.killProcess(Process.myPid());

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(appContext, "程序崩溃了...", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 自定义错误处理,收集错误信息.
     *
     * @return 始终返回true.
     */
    private boolean saveCrashLog(Throwable ex) {
        // A null throwable skips all collection and logging, but the method still returns true.
        if (ex != null) {

            // Refills deviceInfo on each crash; the map is not added to lastCrashLog.
            collectDeviceInfo(appContext);

            // 使用StringBuffer来存储新抛出的异常信息
            StringBuffer mStringBuffer = new StringBuffer();

            // 获取到该异常的栈链
            Writer mWriter = new StringWriter();
            PrintWriter mPrintWriter = new PrintWriter(mWriter);
            // 打印异常信息
            ex.printStackTrace(mPrintWriter);
            // Also prints the trace to standard error, apart from the captured text.
            ex.printStackTrace();
            // 打印cause
            Throwable mThrowable = ex.getCause();
            // 循环打印cause的栈链
            while (mThrowable != null) {
                // Each cause is printed again as a full trace of its own, after the top-level
                // trace, with a CRLF after each one.
                mThrowable.printStackTrace(mPrintWriter);
                mPrintWriter.append("\r\n");
                mThrowable = mThrowable.getCause();
            }
            // 关闭stream
            mPrintWriter.close();
            // 获取字符串
            String mResult = mWriter.toString();
            mStringBuffer.append(mResult);
            lastCrashLog = mStringBuffer.toString();

            Logger.e("程序崩溃了... %s", ex);
        }
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the literal text "null".
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (NameNotFoundException e) {
            // Only the two version entries are skipped; the Build fields below are still
            // collected.
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Reads every field declared on android.os.Build by reflection and stores it under its own
        // field name.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // get(null) reads a static field; a null value throws on toString, is caught
                // below, and only that field is skipped.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }
}
