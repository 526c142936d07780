package android.support.shadow.interfaces;

/**
 * A view that hands its touch events to an AdTouchListener.
 */
public interface TouchInterceptorView {
    void setTouchInterceptor(AdTouchListener listener);
}
