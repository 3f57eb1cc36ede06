/*
 * Loads LRC-style lyric files into time-sorted LyricLine lists. The charset is guessed first
 * through TextEncodingDetector, then the file is read line by line. Each timed line is split into
 * its time tags and its text, and one entry per tag is collected and sorted by time. loadLyrics
 * does the same work off the calling thread through LyricLoadTask and reports to a LyricsCallback
 * with a caller-chosen tag.
 */
package com.zendavo.app.live.music.musicbar;

import android.text.TextUtils;

import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class LyricParser {

    /**
     * Returns the detector's charset name, a comma-joined list of candidates, or null; any
     * exception, such as a missing file, yields an empty string instead.
     */
    public String readLyricsText(File musicFilePath) {
        String result;
        try {
            result = new TextEncodingDetector().detectEncoding(musicFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Returns null when the file does not exist and a list otherwise; if reading or parsing
     * throws, the catch logs it and the entries gathered so far are returned unsorted.
     */
    public List<LyricLine> parseLyricFile(String filePath) {

        File root = new File(filePath);
        if (root.exists()) {
            List<LyricLine> lyricLineList = new ArrayList<LyricLine>();
            BufferedReader br = null;
            try {
                String path = filePath;
                File von = new File(path);
                String charset = readLyricsText(von);
                String CHARSET = "UTF-8";
                // Maps the detected name to the charset that will be opened. ASCII is read as GBK,
                // and any other detected charset is used as it is.
                if (TextUtils.isEmpty(charset)) {
                    CHARSET = "UTF-8";
                } else if (charset.equalsIgnoreCase("ASCII")) {
                    CHARSET = "GBK";
                } else if (charset.startsWith("windows-")) {
                    CHARSET = charset;
                } else {
                    CHARSET = charset;
                }
                // A charset name the platform does not support makes this constructor throw, which
                // ends with an empty list being returned.
                br = new BufferedReader(new InputStreamReader(new FileInputStream(von), CHARSET));
                String temp = null;
                while ((temp = br.readLine()) != null) {
                    String[] result = parseLine(temp);
                    if (result != null) {
                        // Every element but the last is a time: {"62500","90000","hello"} adds two
                        // lines, both with text hello, at 62500 and 90000 ms.
                        for (int i = 0; i < result.length - 1; i++) {
                            LyricLine lyricLine = new LyricLine();
                            lyricLine.text = result[result.length - 1];
                            lyricLine.timeMs = Long.parseLong(result[i]);
                            lyricLineList.add(lyricLine);
                        }
                    }
                }
                // Collections.sort is stable, so lines sharing a time keep their file order.
                Collections.sort(lyricLineList, new Comparator<LyricLine>() {
                    @Override
                    public int compare(LyricLine a, LyricLine b) {
                        return Long.compare(a.timeMs, b.timeMs);
                    }
                });
                return lyricLineList;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return lyricLineList;
        }
        return null;
    }

    /**
     * mid travels with the task only as a tag and comes back unchanged in onLyricsLoaded.
     */
    public void loadLyrics(String lyricPath, LyricsCallback callback, String mid) {
        AsyncExecutor.runInBackground(new LyricLoadTask(this, lyricPath, callback, mid));
    }

    public interface LyricsCallback {
        void onLyricsLoaded(List<LyricLine> lines, String mid);
    }

    /**
     * Accepts lines like "[01:02.50]text" or "[01:02.50][01:30.00]text" and returns
     * {timeMs, ..., text}, one timeMs per leading tag. Lines that do not match,
     * including ones with no text after the tag, return null.
     */
    private String[] parseLine(String text) {
        // The whole line must be '[', a digit, at least one more character, ']' and at least one
        // character after it, so tags whose first character is a letter, such as [ti:...], are
        // rejected.
        String regex = "\\[\\d.+\\].+";
        Pattern pattern = Pattern.compile(regex);
        boolean isFind = pattern.matcher(text).matches();

        String[] result = null;

        if (!isFind) {
            // Rejected lines are printed to standard output.
            System.out.println("throws " + text);
            result = null;
        } else {
            // Every '[' is removed, text included, then the line splits on ']':
            // "[01:02.50][01:30.00]hello" becomes {"01:02.50","01:30.00","hello"}.
            String[] tempInfo = text.replaceAll("\\[", "").split("\\]");
            int count = 0;
            // Converts leading digit-started parts but never the last one, so a final element
            // always stays as text; a ']' inside the text cuts it, since copyOf keeps only the one
            // element after the tags.
            while (count < tempInfo.length - 1 && tempInfo[count].matches("\\d.*")) {
                Long time = parseTimestamp(tempInfo[count]);
                tempInfo[count] = time + "";
                count++;
            }
            result = Arrays.copyOf(tempInfo, count + 1);
        }
        return result;
    }

    /**
     * Expects m:s.f; a tag lacking ':' or '.' throws ArrayIndexOutOfBoundsException, which
     * parseLyricFile catches. Non-digits are stripped from each part before parsing.
     */
    private Long parseTimestamp(String time) {
        String[] minsec = time.split(":");
        String[] secMs = minsec[1].split("\\.");

        long minInt = Long.parseLong(minsec[0].replaceAll("\\D+", "")
                .replaceAll("\r", "").replaceAll("\n", "").trim());
        long secInt = Long.parseLong(secMs[0].replaceAll("\\D+", "")
                .replaceAll("\r", "").replaceAll("\n", "").trim());
        long msInt = Long.parseLong(secMs[1].replaceAll("\\D+", "")
                .replaceAll("\r", "").replaceAll("\n", "").trim());

        // The fraction is read as hundredths: 01:02.50 gives 60000 + 2000 + 500 = 62500 ms, while
        // a fraction of 5 adds only 50 ms.
        return minInt * 60L * 1000L + secInt * 1000L + msInt * 10L;

    }
}
