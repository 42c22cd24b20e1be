/*
 * Reads the data that tasks take from bundled text files instead of the network. Subclasses call
 * getDataLines from their compute. It maps the task's request type to a file name and reads that
 * file, line by line, from a "files" folder under the app cache directory. getMode reports
 * synchronous execution. Read failures are logged and give an empty or partial list rather than an
 * exception, so subclasses can loop over the result without a null check.
 */
package app.ringtone.task;

import android.os.Build;
import android.text.TextUtils;

import app.ringtone.util.AppLog;
import app.ringtone.util.RingtoneUtils;
import app.task.Task;

import com.tormevel.superhot.ringtone.TPApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public abstract class DefaultDataTask extends Task {
    @Override
    public Task.ExecMode getMode() {
        return Task.ExecMode.SYNC;
    }

    /**
     * Returns the lines of the data file for the current type. A type not listed in the switch
     * leaves fileName empty and returns a new empty list without touching the disk.
     */
    public List<String> getDataLines(){
        String fileName = "";
        // request types backed by a bundled data file
        switch (type) {
            case DEFAULT_NOTIFICATION:
                fileName = "notification.d";
                break;
            case DEFAULT_TOP_NEW:
                fileName = "topnew.d";
                break;
            case DEFAULT_TOP_DOWNLOAD:
                fileName = "topdown.d";
                break;
            case DEFAULT_COUNTRY_RING:
                fileName = "statistic.d";
                break;
            case DEFAULT_COLLECTION:
                fileName = "collection.d";
                break;
            case DEFAULT_CATEGORY:
                fileName = "categories.d";
                break;
            case DEFAULT_CATEGORY_RING:
                fileName = "caterings.d";
                break;
        }

        if(TextUtils.isEmpty(fileName)){
            return new ArrayList<String>();
        }
        return readFileLines(fileName);
    }

    public final List<String> readFileLines(String fileName){
        try {
            File parent = RingtoneUtils.ensureDirectories(TPApplication.instance.getCacheDir(), "files");
            File file = new File(parent, fileName);

            // From API 26 (O), java.nio.file.Files is available and reads the whole file at once
            // with the platform default charset; older devices read through a stream in readLines.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Files.readAllLines(file.toPath(), Charset.defaultCharset());
            }

            return readLines(new java.io.FileInputStream(file));
        } catch (Exception e) {
            // A missing file also ends up here, since both read paths throw for it, so callers get
            // an empty list.
            AppLog.logError(e, "loadDefaultData Error: %s", fileName);
        }
        return new ArrayList<String>();
    }

    /**
     * Decodes the stream with InputStreamReader's default charset and always closes it afterwards.
     * An IOException during the read keeps the lines already collected.
     */
    public final List<String> readLines(InputStream stream){
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        List<String> lines = new ArrayList<>();
        try {
            String line;
            while ((line = reader.readLine()) != null)
                lines.add(line);
        } catch (java.io.IOException e) {
            AppLog.logError(e, "GetDefaultDataTask error when read lines");
        } finally {
            try {
                stream.close();
            } catch (java.io.IOException e) {
                AppLog.logError(e, "GetDefaultDataTask error when close stream");
            }
        }
        return lines;
    }
}
