/*
 * Holds one status entry as three strings (type, title and full path or URI), set in the
 * constructor and read through getters.
 */
package evnonor.shortvideovfunnyapp.status;

public class StatusModel {
    String type,title,fullPath;

    public StatusModel(String type, String title, String path) {
        this.type = type;
        this.title = title;
        this.fullPath = path;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getFullPath() {
        return fullPath;
    }
}
