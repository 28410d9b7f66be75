package net.duohuo.magappx.circle.show;

/**
 * A circle's video posts as a two-column waterfall (argument circle_id).
 */
public class ShowVideoFragment extends ShowNewGridFragment {

    @Override
    protected String url() {
        return "http://app.site.example/mag/circle/v2/show/contentVideo";
    }
}
