package net.duohuo.core;

import android.content.Context;

/**
 * Contract of the generated {@code X$$Proxy} classes (and of ProxyTool's reflective fallback):
 * field injection (@Inject, @Extra, @ClickAlpha) and @OnEvent registration for a target of type T.
 */
public interface IProxy<T> {

    void inject(Context context, T target);

    void injectEvent(T target);

    void unInjectEvent(T target);
}
