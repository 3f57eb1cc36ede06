package com.zendavo.app.live.music.musicbar;

/**
 * Receives the detector's charset callback and writes it into the owning TextEncodingDetector.
 */
class DetectorCharsetListener implements org.b.a.a.s {

    final TextEncodingDetector outerDetector;
    
    DetectorCharsetListener(TextEncodingDetector detector) {
        outerDetector = detector;
    }

    @Override
    public void a(String charset) {
        outerDetector.encoding = charset;
        outerDetector.detected = true;
    }
}
