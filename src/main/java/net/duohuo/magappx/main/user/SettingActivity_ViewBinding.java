/*
 * Connects the settings screen's layout to its SettingActivity. The constructor looks up each view
 * by resource id, stores it in the activity's fields, and attaches click listeners that forward to
 * the activity's handler methods. Every clickable view is also kept in this object's own fields so
 * that its listener can be removed later. unbind must follow the constructor and may run only
 * once; it clears the activity's view fields and removes all fifteen listeners this object set.
 */
package net.duohuo.magappx.main.user;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a second call.
   */
  private SettingActivity target;

  /**
   * These fields hold the plain View of each view that got a listener. unbind reads them after it
   * has nulled the activity's fields, and some of these views have no activity field at all.
   */
  private View clearCacheV;
  private View avatarLayoutV;
  private View logoutV;
  private View chatRecordV;
  private View browseRecordsView;
  private View protectEyeV;
  private View cleanExitV;
  private View settingFontV;
  private View aboutLayoutV;
  private View cooperationLayoutV;
  private View privacySettingLayoutV;
  private View userPrivacyLayoutV;
  private View userAgreeLayoutV;
  private View accountSecurityLayoutV;
  private View infoAlertLayoutV;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole window. The
    // content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView; the quoted text
    // becomes part of that error message.
    target.cacheSizeV = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSizeV'", TextView.class);
    target.versionV = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionV'", TextView.class);
    // The local view is reused for each bound view so the same reference can go to the activity
    // field, this object's field and the listener.
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCacheV' and method 'clearCacheClick'");
    target.clearCacheV = view;
    clearCacheV = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been released, so a rapid double tap calls clearCacheClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clearCacheClick receives the clicked view, while most handlers here take no argument.
        target.clearCacheClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayoutV' and method 'avatarLayoutClick'");
    target.avatarLayoutV = view;
    avatarLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logoutV' and method 'logoutClick'");
    target.logoutV = view;
    logoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClick();
      }
    });
    // loginLayoutV gets no listener, so it is only stored on the activity and unbind just nulls
    // that field.
    target.loginLayoutV = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayoutV'");
    view = Utils.findRequiredView(source, R.id.chat_record_item, "field 'chatRecordV' and method 'clearChatrecordClick'");
    target.chatRecordV = view;
    chatRecordV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearChatrecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_records, "field 'browseRecordsView' and method 'browseRecordsClick'");
    target.browseRecordsView = view;
    browseRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browseRecordsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.protect_eye, "field 'protectEyeV' and method 'protectEyeClick'");
    // The lookup is done as a plain View first, then cast for the activity field; castView throws
    // if the view is not a ToggleButton. This object's own field keeps the uncast View.
    target.protectEyeV = Utils.castView(view, R.id.protect_eye, "field 'protectEyeV'", ToggleButton.class);
    protectEyeV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protectEyeClick();
      }
    });
    // The view under this id must be a FrescoImageView or binding fails.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
    view = Utils.findRequiredView(source, R.id.clean_exit, "field 'cleanExitV' and method 'cleanExitClick'");
    // As with protectEyeV, the activity sees a TextView while this object keeps the plain View.
    target.cleanExitV = Utils.castView(view, R.id.clean_exit, "field 'cleanExitV'", TextView.class);
    cleanExitV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanExitClick();
      }
    });
    // From here on the views only carry handlers: they have no activity field, so this object
    // holds their only reference from the binding.
    view = Utils.findRequiredView(source, R.id.setting_font, "method 'settingFontClick'");
    settingFontV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingFontClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'aboutLayoutClick'");
    aboutLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_layout, "method 'cooperationLayoutClick'");
    cooperationLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cooperationLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_setting_layout, "method 'privacySettingLayoutClick'");
    privacySettingLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The privacy, agreement, security and alert handlers all receive the clicked view.
        target.privacySettingLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy_layout, "method 'userPrivacyLayoutClick'");
    userPrivacyLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPrivacyLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agree_layout, "method 'userAgreeLayoutClick'");
    userAgreeLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreeLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_security_layout, "method 'accountSecurityLayoutClick'");
    accountSecurityLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountSecurityLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_alert_layout, "method 'infoAlertLayoutClick'");
    infoAlertLayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoAlertLayoutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared so that the rest of the method
    // can still reach the activity.
    SettingActivity target = this.target;
    // A second unbind call finds the field null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.cacheSizeV = null;
    target.versionV = null;
    target.clearCacheV = null;
    target.avatarLayoutV = null;
    target.logoutV = null;
    target.loginLayoutV = null;
    target.chatRecordV = null;
    target.browseRecordsView = null;
    target.protectEyeV = null;
    target.headV = null;
    target.lineV = null;
    target.cleanExitV = null;

    // None of these fields can be null here, because every lookup that filled them was required
    // and would have thrown during construction. Removing each listener drops the listener's
    // reference to the activity.
    clearCacheV.setOnClickListener(null);
    clearCacheV = null;
    avatarLayoutV.setOnClickListener(null);
    avatarLayoutV = null;
    logoutV.setOnClickListener(null);
    logoutV = null;
    chatRecordV.setOnClickListener(null);
    chatRecordV = null;
    browseRecordsView.setOnClickListener(null);
    browseRecordsView = null;
    protectEyeV.setOnClickListener(null);
    protectEyeV = null;
    cleanExitV.setOnClickListener(null);
    cleanExitV = null;
    settingFontV.setOnClickListener(null);
    settingFontV = null;
    aboutLayoutV.setOnClickListener(null);
    aboutLayoutV = null;
    cooperationLayoutV.setOnClickListener(null);
    cooperationLayoutV = null;
    privacySettingLayoutV.setOnClickListener(null);
    privacySettingLayoutV = null;
    userPrivacyLayoutV.setOnClickListener(null);
    userPrivacyLayoutV = null;
    userAgreeLayoutV.setOnClickListener(null);
    userAgreeLayoutV = null;
    accountSecurityLayoutV.setOnClickListener(null);
    accountSecurityLayoutV = null;
    infoAlertLayoutV.setOnClickListener(null);
    infoAlertLayoutV = null;
  }
}
