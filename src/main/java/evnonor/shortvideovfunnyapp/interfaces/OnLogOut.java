/*
 * Single-method callback that implementers use to react to a logout event.
 */
package evnonor.shortvideovfunnyapp.interfaces;

public interface OnLogOut {
    void onLogout();
}
