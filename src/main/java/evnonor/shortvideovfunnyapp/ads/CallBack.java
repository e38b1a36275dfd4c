/*
 * One-method interface: implementers supply the code that runs whenever someone calls next().
 */
package evnonor.shortvideovfunnyapp.ads;

public interface CallBack {
    void next();
}
