/*
 * A holder for an error flag and a res list of Image items, with getters only.
 */
package evnonor.shortvideovfunnyapp.model;

import java.util.List;

public class DpDataResponse {

    private boolean error;

    private List<Image> res;


    public boolean isError() {
        return error;
    }

    public List<Image> getRes() {
        return res;
    }
}
