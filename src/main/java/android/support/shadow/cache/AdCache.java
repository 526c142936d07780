package android.support.shadow.cache;

import android.support.shadow.bean.AbstractAd;
import android.support.shadow.utils.DeviceWhitelist;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Ads loaded beyond the one handed out, kept for the next load of the same tag. Holds at most
 * count ads; the oldest goes first when full.
 */
public class AdCache<T extends AbstractAd> {
    private final LinkedList<T> items = new LinkedList<>();
    private final String tag;
    private final int count;

    public AdCache(String tag, int count) {
        this.tag = tag;
        this.count = count;
    }

    /**
     * Takes the first ad still usable; shown or expired ads met on the way are dropped.
     */
    public synchronized T getAd() {
        while (!items.isEmpty()) {
            T ad = items.removeFirst();
            if (isUsable(ad)) {
                return ad;
            }
        }
        return null;
    }

    public synchronized boolean hasAvailableAd() {
        for (Iterator<T> it = items.iterator(); it.hasNext(); ) {
            if (isUsable(it.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * first puts the ad at the head, otherwise at the tail.
     */
    public synchronized void addAd(T ad, boolean first) {
        if (ad == null) {
            return;
        }
        if (items.size() >= count) {
            items.removeFirst();
        }
        if (first) {
            items.addFirst(ad);
        } else {
            items.addLast(ad);
        }
        DeviceWhitelist.logDebug(tag, "cache size=" + items.size());
    }

    private boolean isUsable(T ad) {
        return ad != null && !ad.isExposured() && !ad.isExpired();
    }
}
