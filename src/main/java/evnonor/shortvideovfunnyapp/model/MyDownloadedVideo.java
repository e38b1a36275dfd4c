/*
 * Immutable holder for a single file path string, set once in the constructor.
 */
package evnonor.shortvideovfunnyapp.model;

public class MyDownloadedVideo {
    private String file_path;

    public MyDownloadedVideo(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_path() {
        return file_path;
    }
}
