package android.support.shadow.download;

/**
 * Key of a download's shared DownloadInfo: equal for equal URLs.
 */
public class DownloadKey {
    private final String url;

    public DownloadKey(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadKey && (url == null ? ((DownloadKey) o).url == null : url.equals(((DownloadKey) o).url));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
