/*
 * Gson target for list replies: an error flag plus res, which stays null if the key is absent.
 */
package evnonor.shortvideovfunnyapp.model;

import java.util.List;

public class VideoResponse {

    private boolean error;

    private List<Video> res;


    public boolean isError() {
        return error;
    }

    public List<Video> getRes() {
        return res;
    }
}
