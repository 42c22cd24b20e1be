/*
 * Plain holder returned by a GET_MP3_FILE download. It pairs the written file with its ringtone
 * and the FakeScreenType it was requested for, and all three fields stay mutable.
 */
package app.task.download.result;

import app.ringtone.util.FakeScreenType;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.io.File;

/**
 * Result of GET_MP3_FILE: the written file, the setting it was downloaded for and its ringtone.
 */
public class DownloadResult {
    public File file;
    public FakeScreenType type;
    public Ringtone ringtone;

    public DownloadResult(File file, FakeScreenType type, Ringtone ringtone) {
        this.file = file;
        this.type = type;
        this.ringtone = ringtone;
    }
}
