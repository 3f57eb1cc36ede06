// Stand-in for jchardet's detector (org.mozilla.intl.chardet): tells ASCII, UTF-8 and else GB18030.
package org.mozilla.intl.chardet;

public class nsDetector {
    private nsICharsetDetectionObserver observer;
    private boolean utf8 = true;
    private int pending;

    public nsDetector() {
    }

    public nsDetector(int langFlag) {
    }

    public void Init(nsICharsetDetectionObserver observer) {
        this.observer = observer;
    }

    public boolean isAscii(byte[] buf, int len) {
        for (int i = 0; i < len; i++) {
            if ((buf[i] & 0x80) != 0) return false;
        }
        return true;
    }

    public boolean DoIt(byte[] buf, int len, boolean dontFeedMe) {
        for (int i = 0; i < len && utf8; i++) {
            int b = buf[i] & 0xff;
            if (pending > 0) {
                if ((b & 0xc0) != 0x80) utf8 = false;
                pending--;
            } else if (b >= 0xf0) pending = 3;
            else if (b >= 0xe0) pending = 2;
            else if (b >= 0xc0) pending = 1;
            else if (b >= 0x80) utf8 = false;
        }
        return false;
    }

    public void DataEnd() {
        if (observer != null) observer.Notify(utf8 ? "UTF-8" : "GB18030");
    }

    public String[] getProbableCharsets() {
        return new String[]{utf8 ? "UTF-8" : "GB18030"};
    }
}
