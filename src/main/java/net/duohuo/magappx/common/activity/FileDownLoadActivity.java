/*
 * Resolves a file name and maps it to a file in the download folder. If that file already exists,
 * the screen shows it as done at once; otherwise a download starts. The state label and the single
 * action button serve both paths: after success the button opens the file, and after failure it
 * retries. The downloading flag blocks taps while a request runs.
 */
package net.duohuo.magappx.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Downloads an attachment of a web page (extras url, filename, encryptAid: the attachment's id, sent
 * along so the site can check the user may have it) into the app's download folder, then offers to open it.
 */
public class FileDownLoadActivity extends MagBaseActivity {

    /**
     * This must match the authority of a FileProvider declared for the app; otherwise
     * getUriForFile fails when the user opens the file.
     */
    static final String AUTHORITY = "net.duohuo.magapp.demosite.fileprovider";

    @BindView(R.id.file_name)
    TextView nameV;
    @BindView(R.id.file_state)
    TextView stateV;
    @BindView(R.id.file_action)
    TextView actionV;

    private File file;
    private boolean downloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_download_activity);
        setTitle("附件下载");
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("filename");
        if (TextUtils.isEmpty(name)) {
            // With no filename extra, the url's last path segment is used, e.g. a url ending in
            // /files/report.pdf gives report.pdf. With no url either, the name is "file".
            name = TextUtils.isEmpty(url) ? "file" : Uri.parse(url).getLastPathSegment();
        }
        nameV.setText(name);
        // Slashes become underscores, so a name cannot point into a subfolder: a/b.pdf becomes
        // a_b.pdf. Two attachments with the same name map to the same file.
        file = new File(FileUtil.getDir("download"), name.replace('/', '_'));
        if (file.isFile()) {
            done();
        } else {
            download(url);
        }
    }

    private void download(String url) {
        if (TextUtils.isEmpty(url)) {
            stateV.setText("下载地址无效");
            actionV.setVisibility(View.GONE);
            return;
        }
        // Set before the request, so actionClick ignores taps until onResult or onError clears it.
        downloading = true;
        stateV.setText("下载中...");
        actionV.setVisibility(View.GONE);
        Net net = Net.url(API.fixUrl(url)).showProgress(false);
        String aid = getIntent().getStringExtra("encryptAid");
        // The attachment id is sent only when the extra is non-empty.
        if (!TextUtils.isEmpty(aid)) {
            net.param("encryptAid", aid);
        }
        net.download(file.getPath(), new Task<File>() {
            @Override
            public void onResult(File result) {
                downloading = false;
                done();
            }

            @Override
            public void onError() {
                super.onError();
                // Clearing the flag lets the retry button work: actionClick finds no file and
                // calls download again.
                downloading = false;
                stateV.setText("下载失败");
                actionV.setText("重新下载");
                actionV.setVisibility(View.VISIBLE);
            }
        });
    }

    private void done() {
        stateV.setText("已下载到 " + file.getAbsolutePath());
        actionV.setText("打开文件");
        actionV.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.file_action)
    public void actionClick() {
        if (downloading) {
            return;
        }
        // No file on disk means the last attempt failed or never started, so the button retries
        // with the original url extra.
        if (!file.isFile()) {
            download(getIntent().getStringExtra("url"));
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, AUTHORITY, file), type == null ? "*/*" : type);
        // Grants the receiving app read access to the content uri; without this flag it could not
        // read a file inside this app's storage.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开该文件的应用");
        }
    }
}
