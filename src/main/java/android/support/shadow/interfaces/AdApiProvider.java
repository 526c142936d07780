/*
 * A single accessor from which callers get the AdApi; implementations decide how it is built.
 */
package android.support.shadow.interfaces;

public interface AdApiProvider {
    AdApi getApi();
}
