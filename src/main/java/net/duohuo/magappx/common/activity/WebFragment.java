/*
 * Inflates the web layout, keeps its LyWebView in a field and passes the fragment's lifecycle on
 * to it: resume and pause go to the view's own onResume and onPause, and onDestroy destroys it.
 * Each callback checks the field first, because it is set only once onCreateView has run.
 */
package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.LyWebView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * A web page as a tab or home column (UrlScheme.urlToFragment for http links): the app's web view
 * loading the "url" argument; refresh() reloads it.
 */
public class WebFragment extends TabFragment {

    LyWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_fragment, container, false);
        webView = view.findViewById(R.id.web_view);
        // With no arguments the url is null, and that null is passed to loadFromNet.
        String url = getArguments() == null ? null : getArguments().getString("url");
        webView.loadFromNet(url);
        return view;
    }

    @Override
    public void refresh() {
        // refresh() before the view exists is ignored.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
