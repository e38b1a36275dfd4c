/*
 * Single-method callback handing an int count to whoever implements it.
 */
package evnonor.shortvideovfunnyapp.interfaces;

public interface OnMyVideosCount {
    void myVideoListSize(int count);
}
