/*
 * Pairs a download URL with a gift ID. Equality and hash code cover both fields and treat two
 * nulls in the same field as equal, which lets DownloadQueue spot an identical waiting item with
 * contains.
 */
package com.zendavo.app.download;

import java.io.Serializable;

public class DownloadItem implements Serializable{
    String  url;
    String  id;

    public DownloadItem() {
    }

    public DownloadItem(String url, String id) {
        this.url = url;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadItem that = (DownloadItem) o;

        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
