/*
 * Holds one ad event: its action code, ad position, optional view and touch location, the ad data
 * and a from-queue flag. AdEventReporter builds these and AdClickHandler reads them. Only the
 * six-argument constructor sets fromQueue, so events built with the five-argument constructor keep
 * it false.
 */
package android.support.shadow.report;

import android.support.shadow.bean.AdLocationInfo;
import android.view.View;

public class AdEvent {
    /**
     * The action code, 0 to 7, selects the handler branch in AdClickHandler.handle.
     */
    private int action;
    private int adPosition;
    private Object data;
    private AdLocationInfo locationInfo;
    private View view;
    private boolean fromQueue = false;

    public AdEvent(int action, int adPosition, View view, AdLocationInfo locationInfo, Object data) {
        this.action = action;
        this.adPosition = adPosition;
        this.view = view;
        this.locationInfo = locationInfo;
        this.data = data;
    }

    public AdEvent(int action, int adPosition, View view, AdLocationInfo locationInfo, Object data, boolean fromQueue) {
        this.action = action;
        this.adPosition = adPosition;
        this.view = view;
        this.locationInfo = locationInfo;
        this.data = data;
        this.fromQueue = fromQueue;
    }

    public int getAction() {
        return action;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public Object getData() {
        return data;
    }

    public AdLocationInfo getLocationInfo() {
        return locationInfo;

    }

    public View getView() {
        return view;
    }

    public boolean isFromQueue() {
        return fromQueue;
    }
}
