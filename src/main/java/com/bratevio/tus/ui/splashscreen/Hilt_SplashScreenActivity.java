/*
 * Injects the activity that extends it as soon as its context exists. Both constructors register a
 * listener that calls inject. inject takes the component from a lazily made
 * ActivityComponentManager and has it fill the subclass's fields, while the default view-model
 * factory is wrapped by Hilt's.
 */
package com.bratevio.tus.ui.splashscreen;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt's base of an {@code @AndroidEntryPoint} activity, written as its processor writes it (the processor is not run here). */
public abstract class Hilt_SplashScreenActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Makes inject act at most once per instance, however often it is called.
   */
  private boolean injected = false;

  Hilt_SplashScreenActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_SplashScreenActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injects during ComponentActivity.onCreate, before super.onCreate() returns to the subclass.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile read skips the lock once the field is set; the second check under the lock
    // keeps two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SplashScreenActivity_GeneratedInjector) generatedComponent())
          .injectSplashScreenActivity(UnsafeCasts.<SplashScreenActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models Hilt knows of are built from the component, and any others fall back to the
    // default factory passed in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
