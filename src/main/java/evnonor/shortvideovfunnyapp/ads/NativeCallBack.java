/*
 * A two-method callback: onLoaded or onFailed reports how a load ended.
 */
package evnonor.shortvideovfunnyapp.ads;

public interface NativeCallBack {
    void onLoaded();
    void onFailed();
}
