/*
 * Receives the charset chosen by the chardet detector and writes it into the owning
 * TextEncodingDetector, whose detected flag then skips the probable-charset fallback.
 */
package com.zendavo.app.live.music.musicbar;

class DetectorCharsetListener implements org.mozilla.intl.chardet.nsICharsetDetectionObserver {

    final TextEncodingDetector outerDetector;
    
    DetectorCharsetListener(TextEncodingDetector detector) {
        outerDetector = detector;
    }

    @Override
    public void Notify(String charset) {
        outerDetector.encoding = charset;
        outerDetector.detected = true;
    }
}
