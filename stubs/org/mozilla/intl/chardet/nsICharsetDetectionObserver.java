// Stand-in for jchardet's observer (org.mozilla.intl.chardet), which no registry serves.
package org.mozilla.intl.chardet;

public interface nsICharsetDetectionObserver {
    void Notify(String charset);
}
