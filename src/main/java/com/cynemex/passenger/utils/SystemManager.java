/*
 * Runs shell commands. RootCommand feeds one command line to a su shell and returns its exit
 * status, and setPermission runs chmod 777 on a path without su. Both wait for the process, so
 * they block the calling thread.
 */
package com.cynemex.passenger.utils;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SystemManager {
    /**
     * 以root权限执行命令，返回退出码，出错时返回-1
     */
    public static int RootCommand(String command) {
        Process process = null;
        DataOutputStream os = null;
        try {
            // Merges error output into stdout so that one read loop drains both.
            process = new ProcessBuilder("su").redirectErrorStream(true).start();
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            // The exit line ends the shell after the command, so the read loop reaches end of
            // stream and waitFor returns.
            os.writeBytes("exit\n");
            os.flush();
            // The shell's output is read to the end so that it never blocks on a full pipe.
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[1024];
            while (in.read(buffer) != -1) {
            }
            // A successful command normally gives 0, and any exception gives -1.
            int i = process.waitFor();
            Log.d("SystemManager", "i:" + i);
            return i;
        } catch (Exception e) {
            Log.d("SystemManager", String.valueOf(e.getMessage()));
            return -1;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 将文件权限设为777
     */
    public static void setPermission(String filePath) {
        // The command's exit status is never read.
        String[] command = {"chmod", "777", filePath};
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            process = runtime.exec(command);
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
