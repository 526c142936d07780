/*
 * Holds the result hooks for an ad load; both do nothing unless overridden.
 */
package android.support.shadow.feed;

import java.util.List;

public class AdCallback<T> {
    public void onFailure() {
    }

    public void onSuccess(List<T> data) {
    }
}
