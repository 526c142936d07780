package android.support.shadow.download.bean;

/**
 * Size of the clicked ad view and the click point.
 */
public class ClickInfo {
    public int width;
    public int height;
    public int x;
    public int y;
}
