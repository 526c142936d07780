/*
 * Keeps one RewardAdManager per ad key for the life of the process and creates it on first lookup.
 * Because get is synchronized, two threads asking for the same new key cannot each create their
 * own manager.
 */
package android.support.shadow.rewardvideo.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdManagerCache {
    
    private static Map<String, RewardAdManager> cache = new ConcurrentHashMap<>();

    public static synchronized RewardAdManager get(String adKey){
        RewardAdManager adManager = cache.get(adKey);
        if(adManager == null){
            adManager = new RewardAdManager(adKey);
            cache.put(adKey, adManager);
        }
        return adManager;
    }

}
