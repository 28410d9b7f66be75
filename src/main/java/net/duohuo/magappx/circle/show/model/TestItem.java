package net.duohuo.magappx.circle.show.model;

/**
 * A video post of the waterfall test screen; height is set by the screen.
 */
public class TestItem {
    private String pic;
    private int height;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
