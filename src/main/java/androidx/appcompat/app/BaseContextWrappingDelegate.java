/*
 * Runs an activity's base context through a caller-given function before AppCompat's own delegate
 * attaches it, and forwards every other delegate call unchanged. Both attach entry points apply
 * the function, so the inner delegate only ever receives the transformed context, and whatever it
 * returns from attachBaseContext2 goes back to the activity as is. The instance holds just the
 * inner delegate and the function, both fixed at construction, and keeps no theme, night mode,
 * menu or view state of its own.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function1;

/**
 * An activity's AppCompat delegate that hands the base context to the given wrapper before the
 * activity attaches it; everything else is the wrapped delegate's. It lives in AppCompat's package
 * because AppCompatDelegate can only be extended from there.
 */
public class BaseContextWrappingDelegate extends AppCompatDelegate {

    /**
     * Does all of AppCompat's per-activity work; this class only forwards to it, so its lifecycle
     * order is whatever order the activity drives through these overrides.
     */
    private final AppCompatDelegate superDelegate;
    /**
     * Called once per attach call with the context the activity was given; returning the argument
     * leaves the context unchanged, and the result goes to the inner delegate in place of the
     * original.
     */
    private final Function1<Context, Context> wrapper;

    public BaseContextWrappingDelegate(@NonNull AppCompatDelegate superDelegate,
                                       @NonNull Function1<Context, Context> wrapper) {
        this.superDelegate = superDelegate;
        this.wrapper = wrapper;
    }

    /**
     * The inner delegate builds on the wrapped context, so anything it layers on top, such as
     * AppCompat's night-mode configuration, sits over the wrapper rather than beneath it.
     */
    @NonNull
    @Override
    public Context attachBaseContext2(@NonNull Context context) {
        return superDelegate.attachBaseContext2(wrapper.invoke(context));
    }

    /**
     * Applies the same function as attachBaseContext2, so neither attach path lets the raw context
     * reach the inner delegate.
     */
    @Override
    public void attachBaseContext(Context context) {
        superDelegate.attachBaseContext(wrapper.invoke(context));
    }

    @Override
    public void setTheme(int themeResId) {
        superDelegate.setTheme(themeResId);
    }

    @Override
    public int getLocalNightMode() {
        return superDelegate.getLocalNightMode();
    }

    @Override
    public ActionBar getSupportActionBar() {
        return superDelegate.getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        superDelegate.setSupportActionBar(toolbar);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return superDelegate.getMenuInflater();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        superDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        superDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        superDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        superDelegate.onStart();
    }

    @Override
    public void onStop() {
        superDelegate.onStop();
    }

    @Override
    public void onPostResume() {
        superDelegate.onPostResume();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return superDelegate.findViewById(id);
    }

    @Override
    public void setContentView(View v) {
        superDelegate.setContentView(v);
    }

    @Override
    public void setContentView(int resId) {
        superDelegate.setContentView(resId);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        superDelegate.setContentView(v, lp);
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        superDelegate.addContentView(v, lp);
    }

    @Override
    public void setTitle(CharSequence title) {
        superDelegate.setTitle(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        superDelegate.invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        superDelegate.onDestroy();
    }

    @Override
    public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return superDelegate.getDrawerToggleDelegate();
    }

    @Override
    public boolean requestWindowFeature(int featureId) {
        return superDelegate.requestWindowFeature(featureId);
    }

    @Override
    public boolean hasWindowFeature(int featureId) {
        return superDelegate.hasWindowFeature(featureId);
    }

    @Override
    public ActionMode startSupportActionMode(@NonNull ActionMode.Callback callback) {
        return superDelegate.startSupportActionMode(callback);
    }

    @Override
    public void installViewFactory() {
        superDelegate.installViewFactory();
    }

    @Override
    public View createView(View parent, String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return superDelegate.createView(parent, name, context, attrs);
    }

    @Override
    public void setHandleNativeActionModesEnabled(boolean enabled) {
        superDelegate.setHandleNativeActionModesEnabled(enabled);
    }

    @Override
    public boolean isHandleNativeActionModesEnabled() {
        return superDelegate.isHandleNativeActionModesEnabled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        superDelegate.onSaveInstanceState(outState);
    }

    /**
     * Night mode is read and applied on the inner delegate's own state; the wrapper function runs
     * only from the two attach methods and is not applied again here.
     */
    @Override
    public boolean applyDayNight() {
        return superDelegate.applyDayNight();
    }

    @Override
    public void setLocalNightMode(int mode) {
        superDelegate.setLocalNightMode(mode);
    }
}
