package net.duohuo.magappx.common.filter;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import net.duohuo.core.build.UrlSchemeProxy;

/**
 * Typing "#" in a show post (when the circle has topics) opens the topic picker; the screen takes the
 * picked topic on request 4101 (removing the typed "#" when the picker answers doDeal).
 */
public class TopicEditInputFilter implements InputFilter {

    public static final int REQUEST_TOPIC = 4101;

    private final Activity activity;
    private final String circleId;
    private final boolean topicOpen;

    public TopicEditInputFilter(Activity activity, String circleId, boolean topicOpen) {
        this.activity = activity;
        this.circleId = circleId;
        this.topicOpen = topicOpen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (topicOpen && end - start == 1 && source.charAt(start) == '#' && activity != null && !activity.isFinishing()) {
            UrlSchemeProxy.search_topic(activity).circle_id(circleId).isInput("1").goForResult(REQUEST_TOPIC);
        }
        return null;
    }
}
