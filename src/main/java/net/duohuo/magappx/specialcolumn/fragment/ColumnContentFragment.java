/*
 * Shows a web page in a MagWebView made in code: onCreateView creates it, onActivityCreated loads
 * the address held in the "content" argument, and refresh reloads whatever page is open.
 */
package net.duohuo.magappx.specialcolumn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.magappx.common.view.LyWebView;
import net.duohuo.magappx.common.view.MagWebView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * "简介" of a column's home: the column's introduction page (argument "content": its address).
 */
public class ColumnContentFragment extends TabFragment {

    LyWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new MagWebView(inflater.getContext());
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be made with arguments that hold "content".
        webView.loadFromNet(getArguments().getString("content"));
    }

    @Override
    public void refresh() {
        webView.reload();
    }
}
