/*
 * Feed entry that wraps an Image or a Video, tagged by a type string, with optional per-kind
 * positions.
 */
package evnonor.shortvideovfunnyapp.model;

public class Memes {
    /**
     * type is a plain String; nothing here checks it against MemeType or against which of image
     * and video is set.
     */
    String type;
    Image image;
    Video video;
    int video_position, image_position;


    /**
     * Both positions stay 0 here, so 0 cannot tell an unset position from the first one.
     */
    public Memes(String type, Image image, Video video) {
        this.type = type;
        this.image = image;
        this.video = video;
    }

    public Memes(String type, Image image, Video video, int video_position, int image_position) {
        this.type = type;
        this.image = image;
        this.video = video;
        this.video_position = video_position;
        this.image_position = image_position;
    }

    public String getType() {
        return type;
    }

    public Image getImage() {
        return image;
    }

    public Video getVideo() {
        return video;
    }

    public int getVideoPosition() {
        return video_position;
    }

    public int getImagePosition() {
        return image_position;
    }
}
