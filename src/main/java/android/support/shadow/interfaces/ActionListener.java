package android.support.shadow.interfaces;

/**
 * Told when the user acts on a bound ad (clicks it).
 */
public interface ActionListener {
    void onAction();
}
