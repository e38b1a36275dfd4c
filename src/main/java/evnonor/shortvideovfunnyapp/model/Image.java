/*
 * One image entry: an int id, an image string that QuotesAdapter gives Glide as the source, and a
 * status. The status is set only by the constructor, while id and image stay 0 and null until
 * their setters run.
 */
package evnonor.shortvideovfunnyapp.model;

public class Image {

    private int id;

    private String image;

    private String status;

    public Image(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }
}
