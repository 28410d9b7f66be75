package net.duohuo.magappx.common.util;

import android.annotation.SuppressLint;

import net.duohuo.core.util.Preference;

/**
 * The app's own settings and "seen once" marks on this device (not the user's: they survive logout).
 */
@SuppressLint("ParcelCreator")
public class AppPreference extends Preference {

    /** the privacy agreement still has to be accepted (shown on the first start) */
    public boolean needShowPrivacy = true;
    /** the login screen's agreement box has been asked once */
    public boolean needCheckAgreeAndPrivac;
    /** the guide pages were shown */
    public boolean hasShowGuide;
    /** the home column config (index_fragment) has been shown once */
    public boolean isFisrtToConfig;
    /** eye-protection (dimmed) mode */
    public boolean isProtectEye;
    /** subscribed to the "weather" push tag */
    public boolean weatherPush = true;
    public boolean hasMakeFriends;
    public boolean hasNear;
    public boolean hasNearbyDynamic;
    public boolean hasSeeSearchUpdate;
    /** version of the login background video copied from the assets */
    public int loginBgVideoVersion;
    /** 1: the position picker shows the Google map */
    public int mapMakers;

    /** the last red packet sent from a chat: its id, key and type */
    public String id;
    public String key;
    public String type;
}
