package net.duohuo.magappx.specialcolumn.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.specialcolumn.VoiceCourseDetailActivity;

/**
 * The floating control of the audio lesson that plays in the background (FloatViewService): a
 * small cover ball at the bottom right of every screen (menu_shrink) that opens a bar (menu_box)
 * with the lesson's title, play / pause and close. It exists only while a lesson is held: add()
 * shows it on the current screen, attach / detach move it with the screens, remove() takes it away.
 */
public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private View view;

    public static FloatingView get() {
        return INSTANCE;
    }

    /** The control, null while no lesson is held. */
    public View getView() {
        return view;
    }

    /** Shows the control (made on first use) on the current screen. */
    public FloatingView add() {
        if (view == null) {
            view = LayoutInflater.from(Ioc.getApplicationContext()).inflate(R.layout.ma_floating_view, null);
            view.findViewById(R.id.menu_shrink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.findViewById(R.id.menu_shrink).setVisibility(View.GONE);
                    view.findViewById(R.id.menu_box).setVisibility(View.VISIBLE);
                }
            });
            view.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatViewService.MyBinder binder = VoiceCourseDetailActivity.mBinder;
                    if (binder != null) {
                        if (binder.isplaying()) {
                            binder.pauseMusic();
                        } else {
                            binder.playMusic();
                        }
                        updateView();
                    }
                }
            });
            view.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatViewService.MyBinder binder = VoiceCourseDetailActivity.mBinder;
                    if (binder != null && Ioc.getCurrentActivity() != null) {
                        UrlSchemeProxy.columnAudioView(Ioc.getCurrentActivity()).contentId(SafeJsonUtil.getString(binder.getData(), "id")).go();
                    }
                }
            });
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VoiceCourseDetailActivity.mBinder != null) {
                        VoiceCourseDetailActivity.mBinder.stop();
                    } else {
                        remove();
                    }
                }
            });
        }
        attach(Ioc.getCurrentActivity());
        return this;
    }

    /** Shows the title, cover and play state of the held lesson. */
    public void updateView() {
        FloatViewService.MyBinder binder = VoiceCourseDetailActivity.mBinder;
        if (view == null || binder == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.title)).setText(SafeJsonUtil.getString(binder.getData(), "title"));
        ((FrescoImageView) view.findViewById(R.id.menu_shrink)).loadView(SafeJsonUtil.getString(binder.getData(), "pic_cover"), R.drawable.paycolumn_audio_play);
        ((ImageView) view.findViewById(R.id.play)).setImageResource(binder.isplaying() ? R.drawable.paycolumn_audio_suspend : R.drawable.paycolumn_audio_play);
    }

    /** Puts the control on the screen of activity. */
    public void attach(Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || view.getParent() == content) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, IUtil.dip2px(activity, 12), IUtil.dip2px(activity, 80));
        content.addView(view, params);
    }

    /** Takes the control off the screen of activity. */
    public void detach(Activity activity) {
        if (view != null && activity != null && view.getParent() != null
                && view.getParent() == activity.findViewById(android.R.id.content)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Takes the control away (no lesson is held any more). */
    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
