/*
 * Runs a command with Runtime.exec, waits for it to exit, then destroys the process. Returns false
 * only when starting or waiting throws; the exit code is ignored.
 */
package com.ralsadex.mhs.android.tools;

/**
 * 系统命令行工具
 * 
 */
public class ShellUtils {
    public static boolean execCommand(String cmd) {
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(cmd);
            p.waitFor();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                p.destroy();
            } catch (Exception e) { }
        }
        return true;
    }
}
