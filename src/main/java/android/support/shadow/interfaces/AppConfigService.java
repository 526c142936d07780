package android.support.shadow.interfaces;

/**
 * App values the ad reports need: the signed-in user's token and the user agent.
 */
public interface AppConfigService {
    String getUserToken();

    String getUserAgent();
}
