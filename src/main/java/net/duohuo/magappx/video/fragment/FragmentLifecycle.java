package net.duohuo.magappx.video.fragment;

/**
 * A video page that its host drives: the host tells it when it is paged away or back (fragment), when
 * the host itself pauses, resumes or ends (activity), and hands it the Back key.
 */
public interface FragmentLifecycle {

    void onFragmentPause();

    void onFragmentResume();

    void onActivityPause();

    void onActivityResume();

    void onActivityDestroy();

    void onBackPressed();
}
