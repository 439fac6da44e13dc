/*
 * Base activity that builds a Dagger AppComponent per instance in onCreate, lets the subclass
 * inject its fields from it, then sets the content view and registers a recording-removed
 * receiver. Lifecycle callbacks go on to an optional LifecycleFragment supplied by the subclass,
 * and a second optional receiver is registered in onStart and removed in onStop. Subclasses adapt
 * it by overriding hooks that by default return -1, null or do nothing.
 */
package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.fragment.app.FragmentTransaction;

import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.tracking.TrackingDispatcher;
import app.di.module.AppComponent;
import app.di.module.AppModule;
import app.di.module.DaggerAppComponent;
import app.platform.AlertDialogProvider;
import app.platform.BroadcastSender;
import z9.ContextWrapperFactory;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Package-private so ActivityInjector can assign them; inject() must set tracker and
     * broadcastManager, since onCreate and onDestroy use them without null checks.
     */
    TrackingDispatcher tracker;

    BroadcastSender receiverRegistrar;

    AlertDialogProvider analyticsHelper;

    WatchManager apiService;

    BroadcastSender broadcastManager;

    private AppCompatDelegate wrappedDelegate = null;

    private AppComponent component;
    private BroadcastReceiver startupReceiver;
    private Boolean optionalFlag = Boolean.FALSE;

    public boolean commitTransactionSafely(FragmentTransaction transaction) {
        // Committing after state is saved makes FragmentManager throw IllegalStateException, so
        // the transaction is dropped and false tells the caller it did not run.
        if (getSupportFragmentManager().isStateSaved()) {
            return false;
        } else {
            transaction.commit();
            return true;
        }
    }

    private final BroadcastReceiver recordingRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRecordingRemoved();
        }
    };

    @LayoutRes
    protected int getLayoutResId() {
        // -1 means no layout: onCreate then skips setContentView and leaves the content to the
        // subclass.
        return -1;
    }

    protected void onContentViewReady() {
    }

    /**
     * Both this and getBroadcastFilter must return non-null for onStart to register a receiver;
     * this is called again on each onStart, so each start gets whatever instance it returns.
     */
    protected BroadcastReceiver createReceiver() {
        return null;
    }

    protected IntentFilter getBroadcastFilter() {
        return null;
    }

    public AppComponent getComponent() {
        return component;
    }

    protected abstract void inject(@NonNull AppComponent component);

    protected WatchManager getApiService() {
        return apiService;
    }

    protected void onRecordingRemoved() {
    }

    protected LifecycleFragment getLifecycleListener() {
        return null;
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Built once and cached, so every later call returns the same wrapping delegate, which
        // passes base contexts through wrapContext.
        if (wrappedDelegate == null) {
            wrappedDelegate = new BaseContextWrappingDelegate(super.getDelegate(), this::wrapContext);
        }

        return wrappedDelegate;
    }

    private Context wrapContext(Context context) {
        // The cast requires the Application object to implement ContextWrapperFactory, or
        // ClassCastException is thrown.
        return ((ContextWrapperFactory) context.getApplicationContext()).wrap(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cast requires the Application to be App; each activity instance gets a new
        // component, with an AppModule bound to this activity.
        AppComponent component = DaggerAppComponent.builder()
                .dependencies(((App) getApplication()).getDependencies())
                .appModule(new AppModule(this))
                .build();

        this.component = component;
        // Injection runs before super.onCreate and before tracker and broadcastManager are used
        // below, since those fields stay null until inject sets them.
        inject(component);

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, with values taken from the component just built.
        di.PurchasePinPrompt.attach(this, component.vodPresenterSettings(), component.getPinRepositoryProvider());

        final int layoutResId = getLayoutResId();
        if (layoutResId != -1) {
            setContentView(layoutResId);
        }

        onContentViewReady();

        LifecycleFragment fragment = getLifecycleListener();
        if (fragment != null) {
            fragment.onCreate(savedInstanceState);
        }
        // Registered in onCreate and removed in onDestroy, so it stays active while the activity
        // is stopped; the action string must match what senders broadcast.
        broadcastManager.register(recordingRemovedReceiver, new IntentFilter("com.lanvonex.player.action.RECORDING_REMOVED"));

        tracker.trackScreen(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleFragment fragment = getLifecycleListener();
        if (fragment != null) {
            fragment.onDestroy();
        }

        broadcastManager.unregister(recordingRemovedReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleFragment fragment = getLifecycleListener();
        if (fragment != null) {
            fragment.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleFragment fragment = getLifecycleListener();
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startupReceiver = createReceiver();
        IntentFilter intentFilter = getBroadcastFilter();
        // Registration needs both values, while onStop unregisters whenever the receiver alone is
        // non-null.
        if (startupReceiver != null && intentFilter != null) {
            receiverRegistrar.register(startupReceiver, intentFilter);
        }
        LifecycleFragment fragment = getLifecycleListener();
        if (fragment != null) {
            fragment.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (startupReceiver != null) {
            receiverRegistrar.unregister(startupReceiver);
        }
        LifecycleFragment fragment = getLifecycleListener();
        if (fragment != null) {
            fragment.onStop();
        }
    }
}
