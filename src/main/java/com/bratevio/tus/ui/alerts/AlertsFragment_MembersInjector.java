/*
 * Fills an AlertsFragment's noticesAdapter field through Dagger's MembersInjector contract: the
 * held provider supplies an AlertsAdapter each time injectMembers runs, and the static setter
 * writes it into the fragment.
 */
package com.bratevio.tus.ui.alerts;

import com.bratevio.tus.ui.alerts.adapter.AlertsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AlertsFragment_MembersInjector implements MembersInjector<AlertsFragment> {
  private final Provider<AlertsAdapter> noticesAdapterProvider;

  public AlertsFragment_MembersInjector(Provider<AlertsAdapter> noticesAdapterProvider) {
    this.noticesAdapterProvider = noticesAdapterProvider;
  }

  public static MembersInjector<AlertsFragment> create(
      Provider<AlertsAdapter> noticesAdapterProvider) {
    return new AlertsFragment_MembersInjector(noticesAdapterProvider);
  }

  @Override
  public void injectMembers(AlertsFragment instance) {
    // Asks the provider again on each call, so whether fragments share one adapter depends on how
    // that provider is scoped.
    injectNoticesAdapter(instance, noticesAdapterProvider.get());
  }

  public static void injectNoticesAdapter(AlertsFragment instance, AlertsAdapter noticesAdapter) {
    // Writes the field directly, so noticesAdapter cannot be private.
    instance.noticesAdapter = noticesAdapter;
  }
}
