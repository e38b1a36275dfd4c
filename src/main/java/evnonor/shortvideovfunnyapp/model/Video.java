/*
 * Video record used as a list item in VideoResponse and as the single-object reply of the stats
 * update calls in RetrofitApi. Its constructors fill different subsets of fields, and
 * deserialization fills the rest. A static list on the class is shared by the whole process.
 */
package evnonor.shortvideovfunnyapp.model;

import java.util.ArrayList;
import java.util.List;

public class Video {
    /**
     * Static and mutable: one list per process, not per Video, and nothing here synchronizes
     * access to it.
     */
    public static List<Video> forward_video_list=new ArrayList<>();
    private int id;
    private String thumbnail;
    /**
     * No constructor sets email, so it is non-null only after deserialization.
     */
    private String video,title,image,category,email;
    private int views,likes,downloads;

    /**
     * error_msg and error have no setter or constructor argument, so only deserialization fills
     * them, as in the update replies.
     */
    private String error_msg;

    public String getError_msg() {
        return error_msg;
    }

    /**
     * id and video_id are separate fields; the full constructor sets both, the one-argument
     * constructor only video_id.
     */
    private int video_id;

    private boolean error;

    public Video(int video_id) {
        this.video_id = video_id;
    }

    /**
     * Leaves id, video_id and the counts at 0 and the other strings null.
     */
    public Video(String thumbnail, String video, String title) {
        this.thumbnail = thumbnail;
        this.video = video;
        this.title = title;
    }


    public Video(int id,String thumbnail, String video,String title,String image,String category,int views,int likes,int downloads,int video_id) {
        this.id=id;
        this.thumbnail = thumbnail;
        this.video = video;
        this.title = title;
        this.image = image;
        this.category = category;
        this.views = views;
        this.likes = likes;
        this.downloads = downloads;
        this.video_id=video_id;
    }

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo() {
        return video;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public boolean isError() {
        return error;
    }

    public String getEmail() {
        return email;
    }

    public int getViews() {
        return views;
    }

    public int getLikes() {
        return likes;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getVideo_id() {
        return video_id;
    }

}
