/*
 * Static helpers that query ActivityManager through BaseApplication's context. They find a process
 * name by PID (the current process or a given one), check whether this app's package owns the top
 * task, and check whether a service class is running. The last three return null or false instead
 * of throwing when the manager or its list is missing.
 */
package com.callatro.stb.elinkcast.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.callatro.stb.elinkcast.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ServiceUtilty {

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName() {
        // Scans the running app processes for this process's own PID. Returns null if no entry
        // matches or the manager is unavailable.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) BaseApplication.context().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am) {
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * 获取进程名
     */
    public static String getProcessName(int pid) {
        // Same scan as getCurProcessName but for any PID. Unlike that method, it returns null when
        // the process list is missing.
        List<ActivityManager.RunningAppProcessInfo> runningApps = null;
        ActivityManager am = (ActivityManager) BaseApplication.context().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am) {
            runningApps = am.getRunningAppProcesses();
        }
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == pid) {
                return proInfo.processName;
            }
        }
        return null;
    }

    /**
     * 本应用是否位于任务栈顶
     */
    public static boolean isApplicationInForeground() {
        ActivityManager am = (ActivityManager) BaseApplication.context().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = null;
        if (null != am) {
            // Asks for only the most recent task, then compares the package of that task's top
            // activity with this app's package.
            tasks = am.getRunningTasks(1);
        }
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(BaseApplication.context().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 收索服务是否开启
     */
    public static boolean isServiceRunning(String className) {
        ActivityManager myManager = (ActivityManager) BaseApplication.context().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = null;
        if (null != myManager) {
            // Lists up to 500 running services. A match needs the exact fully qualified class
            // name, for example ECastService.class.getName().
            runningService = myManager
                    .getRunningServices(500);
        }
        // If the list is missing, size is 0, so the loop is skipped and the method returns false.
        int size = runningService != null ? runningService.size() : 0;
        for (int i = 0; i < size; i++) {
            if (runningService.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
