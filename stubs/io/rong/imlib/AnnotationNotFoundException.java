// Stands in for Rong IM's io.rong.imlib.AnnotationNotFoundException: a message type without its MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
