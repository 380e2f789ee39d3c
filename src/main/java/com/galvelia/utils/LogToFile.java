/*
 * The five static level methods all lead into one synchronized writer, which opens the file in
 * append mode for each line and closes it again.
 */
package com.galvelia.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Appends each line, with its time, level and tag, to log.txt in the app's files folder.
 */
public class LogToFile {

    public static final String FILE_NAME = "log.txt";

    public static void v(String tag, String msg) {
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write("E", tag, msg);
    }

    /**
     * Synchronized so that lines written from different threads don't interleave; the file is
     * reopened on each call, so no handle outlives it.
     */
    private static synchronized void write(String level, String tag, String msg) {
        File file = new File(Cocos2dxHelper.getActivity().getFilesDir(), FILE_NAME);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Append mode keeps earlier lines; level E and tag Game give a line ending in " E/Game: "
        // plus the message.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A write failure is only printed, and the caller never sees it.
            e.printStackTrace();
        }
    }
}
