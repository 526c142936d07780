/*
 * News-stream loader whose cache count is 4 unless a count is given.
 */
package android.support.shadow.loader;

import android.support.shadow.cache.AdCache;

public class DefaultAdLoader extends NewsAdLoader{
    public DefaultAdLoader(String tag) {
        this(tag, 4);
    }

    public DefaultAdLoader(String tag, int count) {
        super(tag, new AdCache<>(tag, count));
    }
}
