/*
 * Orders strings by String.compareTo; a null argument causes a NullPointerException.
 */
package com.zendavo.app.network.queue;

import java.util.Comparator;

final class StringComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return compareStrings(a, b);
    }

    public int compareStrings(String a, String b) {
        return a.compareTo(b);
    }
}
