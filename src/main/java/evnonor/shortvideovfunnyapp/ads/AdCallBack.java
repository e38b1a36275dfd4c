/*
 * Declares a two-method listener interface that implementers supply to receive ad outcomes.
 */
package evnonor.shortvideovfunnyapp.ads;

public interface AdCallBack {

    void onDismiss();
    void notLoaded();

}
