package net.duohuo.magappx.circle.show;

/**
 * The hottest posts of a campaign topic as a two-column waterfall (argument topic_id).
 */
public class ShowTopicHottestFragmeng extends ShowNewGridFragment {

    @Override
    protected String url() {
        return "http://app.example/mag/circle/v1/Show/contentTopicApplaud";
    }
}
