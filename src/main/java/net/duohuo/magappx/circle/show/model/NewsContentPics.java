package net.duohuo.magappx.circle.show.model;

/**
 * A picture (or video cover) of a user's latest posts.
 */
public class NewsContentPics {
    private String pic;
    private String video_url;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
