/*
 * Guesses a file's text encoding with the Mozilla chardet nsDetector. The file is read in
 * 1024-byte chunks, and chunks are checked for plain ASCII until the first non-ASCII one. After
 * that, every chunk goes to the detector until DoIt returns true. DetectorCharsetListener writes
 * the chosen charset into encoding and sets detected, which this class reads after DataEnd.
 * Neither field is reset, so each detection needs a new instance, as readLyricsText creates.
 */
package com.zendavo.app.live.music.musicbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TextEncodingDetector {

    String encoding = null;
    boolean detected = false;

    public String detectEncoding(File f) throws FileNotFoundException, IOException {
        return detectEncodingWithDetector(f, new org.mozilla.intl.chardet.nsDetector());
    }

    public String detectEncodingWithBufferSize(File f, int bufferSize) throws FileNotFoundException, IOException {
        return detectEncodingWithDetector(f, new org.mozilla.intl.chardet.nsDetector(bufferSize));
    }

    private String detectEncodingWithDetector(File f, org.mozilla.intl.chardet.nsDetector det) throws FileNotFoundException, IOException {
        det.Init(new DetectorCharsetListener(this));
        boolean done = false;
        boolean nonAscii = false;
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));

        byte[] buf = new byte[1024];
        int length = 0;

        while ((length = bis.read(buf, 0, buf.length)) != -1) {
            if (!nonAscii) {
                done = det.isAscii(buf, length);
                nonAscii = !done;
            }
            // Once a non-ASCII chunk is seen, done stays false for the rest of the read.
            if (nonAscii && det.DoIt(buf, length, false)) {
                break;
            }
        }
        bis.close();
        det.DataEnd();

        // When every chunk read was ASCII, the text is taken to be ASCII.
        if (done) {
            encoding = "ASCII";
            detected = true;
        }
        // Without a notification, the probable charsets are joined: {"GB2312","Big5"} gives
        // "GB2312,Big5", and an empty array returns null.
        if (!detected) {
            String[] probableCharsets = det.getProbableCharsets();
            for (int i = 0; i < probableCharsets.length; ++i) {
                if (i == 0) {
                    encoding = probableCharsets[i];
                } else {
                    encoding += "," + probableCharsets[i];
                }
            }
            return probableCharsets.length > 0 ? encoding : null;
        } else {
            return encoding;
        }
    }

}
