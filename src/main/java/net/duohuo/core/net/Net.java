/*
 * Builds one HTTP request from an address and parameters, runs it on a worker thread, and hands
 * the outcome back to a Task on the main thread. Calls chain setters on a fresh instance and end
 * with get, post, upload or download. The terminal call first builds the request and starts the
 * progress UI (begin), then queues the call on EXECUTOR. Every outcome goes through a main-thread
 * post (deliver or fail) that undoes the progress UI before the task hears of it. With caching on,
 * a stored copy can be delivered first and the live answer second, and only the second one closes
 * the progress UI.
 */
package net.duohuo.core.net;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.net.cache.CachePolicy;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Request builder: {@code Net.url(u).param(k, v)...get|post|upload(task)} or {@code download(path, task)}.
 * The call runs on a background thread; results, errors, the progress dialog and toasts happen on the
 * main thread. Cookies go through the okhttp3.CookieJar bound in Ioc (none when unbound). When the
 * system property {@code magappx.server} is set, every request goes to its scheme/host/port instead.
 */
public class Net {

    /**
     * redirect reads this property on every call, so setting or clearing it affects the next
     * request built; the tests point it at a local server.
     */
    public static final String SERVER_PROPERTY = "magappx.server";

    /**
     * A cached thread pool starts threads as they are needed and reuses idle ones, so concurrent
     * requests do not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Built once by client() under the class lock and shared by every request; its cookie jar and
     * interceptor look things up on each call, so later bindings still apply.
     */
    private static OkHttpClient client;
    /**
     * Read by the client's interceptor at call time, so it may be set before or after the client
     * exists; null lets the chain proceed unchanged.
     */
    private static Interceptor interceptor;

    private final String url;
    /**
     * Insertion order is kept, so query, form and multipart fields go out in the order param was
     * called; for example ?a=1 plus b=2 and c=z gives a=1&b=2&c=z.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean showProgress = true;
    private boolean showToast = true;
    /**
     * Read only when begin's main-thread step runs, not when the request is built.
     */
    private String progressMsg = "加载中...";
    /**
     * Any non-null policy turns on the cache read before the call and the cache write after a
     * successful answer.
     */
    private CachePolicy cachePolicy;
    /**
     * Gets loading() when the request starts and stopLoading() when its final callback runs.
     */
    private LoadingIcon loadingIcon;

    private Net(String url) {
        this.url = url;
    }

    public static Net url(String url) {
        return new Net(url);
    }

    /** The interceptor every request goes through (the application sets the app's user agent so). */
    public static void setInterceptor(Interceptor interceptor) {
        Net.interceptor = interceptor;
    }

    /** Adds a request parameter (a File is sent as a multipart file part); null removes it. */
    public Net param(String key, Object value) {
        // Removing the key instead of storing null keeps String.valueOf from sending the literal
        // text "null".
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public Net showProgress(boolean show) {
        this.showProgress = show;
        return this;
    }

    /** Whether a failed answer's msg (and a network failure) is toasted; on by default. */
    public Net showToast(boolean show) {
        this.showToast = show;
        return this;
    }

    public Net progressMsg(String msg) {
        this.progressMsg = msg;
        return this;
    }

    public Net cache() {
        return cache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
    }

    /** Turns caching on with the given policy; null turns it off. */
    public Net cache(CachePolicy policy) {
        this.cachePolicy = policy;
        return this;
    }

    public Net loading(LoadingIcon icon) {
        this.loadingIcon = icon;
        return this;
    }

    public void get(Task<?> task) {
        // Parameters go into the query string; File parameters are left out.
        send("GET", task);
    }

    public void post(Task<?> task) {
        // Sends a form body, or a multipart body when any parameter is a File.
        send("POST", task);
    }

    /** Multipart POST (File params become file parts). */
    public void upload(Task<?> task) {
        send("UPLOAD", task);
    }

    /** GETs the address and saves the body to filePath; the task receives the java.io.File. */
    public void download(final String filePath, final Task<?> task) {
        // A null request means the address could not be parsed; the network is then skipped and
        // onError follows once the progress UI is undone.
        final Request request = buildRequest("GET");
        final Runnable done = begin(task);
        if (request == null) {
            fail(task, done);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                try (Response response = client().newCall(request).execute()) {
                    // Non-2xx statuses are raised as IOException so they take the same path as
                    // network failures: the partial file is removed and onError is called.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File parent = file.getParentFile();
                    if (parent != null) {
                        // The mkdirs result is ignored; if the folder can't be made,
                        // FileOutputStream throws and the catch handles it.
                        parent.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks until the end of the stream.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    // Reached only after both streams are closed, so the file is complete when the
                    // task gets it.
                    deliver(task, file, done);
                } catch (IOException e) {
                    // Removes whatever part of the file was written before the HTTP error or
                    // failed copy.
                    file.delete();
                    fail(task, done);
                }
            }
        });
    }

    /**
     * Shared by get, post and upload; the method string decides the body shape in buildRequest.
     */
    private void send(String method, final Task<?> task) {
        final Request request = buildRequest(method);
        final Runnable done = begin(task);
        if (request == null) {
            fail(task, done);
            return;
        }
        // The cache manager and cache key are taken on the calling thread, so param calls made
        // after this point don't change the key.
        final CacheManager cacheManager = cachePolicy != null ? Ioc.get(CacheManager.class) : null;
        final String cacheParam = cacheParam();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (cacheManager != null) {
                    // The lookup uses the caller's address, not the redirected one, plus the
                    // sorted parameter string.
                    String cached = cacheManager.get(url, cacheParam);
                    if (cached != null) {
                        try {
                            Result result = new Result(cached, null, true);
                            // The cached copy goes out with done set to null, so the dialog and
                            // icon stay up until the live answer arrives; its isCache flag also
                            // keeps deliver from toasting.
                            deliver(task, result, task.buildResult(result), null);
                        } catch (RuntimeException e) {
                            // a cached copy this version can't read: the network's answer follows
                        }
                    }
                }
                try (Response response = client().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    // When buildRequest redirected the call, the caller's request is the tag. The
                    // response is rebuilt around it so that response.request().url() shows the
                    // address the caller asked for.
                    Request asked = request.tag(Request.class);
                    Result result = new Result(body, response.newBuilder().request(asked != null ? asked : request).build(), false);
                    // Only successful answers overwrite the cache, so an error envelope never
                    // replaces a good copy.
                    if (cacheManager != null && result.success()) {
                        cacheManager.create(url, cacheParam, body);
                    }
                    // buildResult runs here on the worker thread; only onResult moves to the main
                    // thread.
                    deliver(task, result, task.buildResult(result), done);
                } catch (IOException | RuntimeException e) {
                    // Any failure, including a RuntimeException thrown by buildResult, ends in
                    // onError.
                    fail(task, done);
                }
            }
        });
    }

    /** Shows the progress dialog / loading icon; returns what undoes them (run on the main thread). */
    private Runnable begin(Task<?> task) {
        task.toastOnError = showToast;
        final LoadingIcon icon = loadingIcon;
        // The one-element array lets the main-thread step hand the dialog to the undo runnable.
        // Both run on the main looper, and this step is queued first, so the undo sees any dialog
        // that was shown.
        final DialogFragment[] dialog = new DialogFragment[1];
        // showProgress and the icon are fixed now; progressMsg is read later, when the step runs.
        final boolean progress = showProgress;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (icon != null) {
                    icon.loading();
                }
                // Uses only Ioc's current activity, and none while it is finishing, so no dialog
                // is attached to a closing screen.
                Activity activity = progress ? Ioc.getCurrentActivity() : null;
                if (activity != null && !activity.isFinishing()) {
                    dialog[0] = Ioc.get(IDialog.class).showProgress(activity, progressMsg);
                }
            }
        });
        return new Runnable() {
            @Override
            public void run() {
                if (icon != null) {
                    icon.stopLoading();
                }
                if (dialog[0] != null) {
                    try {
                        // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                        // after the activity has saved its state.
                        dialog[0].dismissAllowingStateLoss();
                    } catch (RuntimeException e) {
                        // the activity behind the dialog is gone
                    }
                }
            }
        };
    }

    /**
     * Order on the main thread: undo the progress UI (when done is given), toast, store the Result
     * on the task, then call onResult with the built value.
     */
    private void deliver(final Task<?> task, final Result result, final Object built, final Runnable done) {
        post(new Runnable() {
            @Override
            public void run() {
                if (done != null) {
                    done.run();
                }
                // A live answer with success false and msg "not allowed" is toasted; cached copies
                // and empty messages never are.
                if (showToast && !result.isCache() && !result.success() && !TextUtils.isEmpty(result.msg())) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), result.msg());
                }
                // Set before onResult, so getResult already returns this Result when the callback
                // runs.
                task.result = result;
                onResult(task, built);
            }
        });
    }

    private void deliver(final Task<?> task, final File file, final Runnable done) {
        post(new Runnable() {
            @Override
            public void run() {
                done.run();
                onResult(task, file);
            }
        });
    }

    /**
     * The value is whatever buildResult returned, or a File for downloads, so the task's type
     * parameter must match it.
     */
    @SuppressWarnings("unchecked")
    private static void onResult(Task<?> task, Object value) {
        ((Task<Object>) task).onResult(value);
    }

    /**
     * Undoes the progress UI first, then calls onError on the main thread.
     */
    private void fail(final Task<?> task, final Runnable done) {
        post(new Runnable() {
            @Override
            public void run() {
                done.run();
                task.onError();
            }
        });
    }

    /** The request to send (tagged with the request as the caller addressed it), or null for a bad address. */
    private Request buildRequest(String method) {
        // HttpUrl.parse returns null for anything that is not an http or https address; that null,
        // like a null url, makes send and download report onError.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url.trim());
        if (parsed == null) {
            return null;
        }
        boolean hasFile = false;
        for (Object value : params.values()) {
            hasFile |= value instanceof File;
        }
        RequestBody body = null;
        // setQueryParameter replaces a same-named parameter already in the address, so param("a",
        // 2) turns ?a=1 into ?a=2.
        if ("GET".equals(method)) {
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (!(e.getValue() instanceof File)) {
                    builder.setQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            parsed = builder.build();
        } else if (hasFile || "UPLOAD".equals(method) && !params.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        // body is null only for GET, so UPLOAD and POST both go out as POST.
        Request asked = new Request.Builder().url(parsed).method(body == null ? "GET" : "POST", body).build();
        // redirect returns the same instance when no server is set, which the identity check below
        // relies on.
        HttpUrl target = redirect(parsed);
        if (target == parsed) {
            return asked;
        }
        return asked.newBuilder().url(target).tag(Request.class, asked).build();
    }

    /** A web view's address, sent the same way (left as it is when it is no http address or there is no setting). */
    public static String redirect(String url) {
        // Unlike buildRequest, this does not trim. An unparseable address, or no server setting,
        // gives back the given string unchanged.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl target = parsed == null ? null : redirect(parsed);
        return target == parsed ? url : target.toString();
    }

    /** The address with scheme/host/port replaced by the magappx.server setting, when set. */
    static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server.trim());
        if (base == null) {
            return url;
        }
        // Path, query and fragment are kept. When the setting has no port, base.port() is the
        // scheme's default, for example 80 for http.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * The TreeMap sorts the keys, so the same parameters in any order give the same key: c=z then
     * b=2 gives "b=2&c=z&", and no parameters give "".
     */
    private String cacheParam() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (!(e.getValue() instanceof File)) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return sb.toString();
    }

    /**
     * synchronized makes concurrent first calls from worker threads share one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // The jar is looked up for each cookie operation, so a jar bound in Ioc later
                    // takes effect without rebuilding the client.
                    CookieJar jar = boundCookieJar();
                    if (jar != null) {
                        jar.saveFromResponse(url, cookies);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    CookieJar jar = boundCookieJar();
                    return jar != null ? jar.loadForRequest(url) : Collections.<Cookie>emptyList();
                }
            }).addInterceptor(chain -> interceptor != null ? interceptor.intercept(chain) : chain.proceed(chain.request())).build();
        }
        return client;
    }

    /** The CookieJar bound in Ioc, or null when none is. */
    private static CookieJar boundCookieJar() {
        try {
            // Any RuntimeException from Ioc.get is taken to mean that no jar is bound.
            return Ioc.get(CookieJar.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the step runs inline, so the dialog is shown before get or post
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private static void post(Runnable r) {
        // Every post goes to the main looper's queue, and the queue keeps the order in which the
        // posts were made.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
