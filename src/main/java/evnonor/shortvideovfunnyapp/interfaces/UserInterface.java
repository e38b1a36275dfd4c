/*
 * Callback reporting a delete with both the list position and the item's id.
 */
package evnonor.shortvideovfunnyapp.interfaces;

public interface UserInterface {
    void onDeleteVideo(int position, int id);
}
