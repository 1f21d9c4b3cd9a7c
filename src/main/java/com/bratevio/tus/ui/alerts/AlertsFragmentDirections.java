/*
 * Gives navigation directions for the alerts screen; its only action forwards to the shared
 * MobileNavigationDirections builder to open a stop's detail view.
 */
package com.bratevio.tus.ui.alerts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.model.domain.StopDirection;

public class AlertsFragmentDirections {
  private AlertsFragmentDirections() {
  }

  /**
   * No check is made here; both arguments go straight to the shared builder.
   */
  @NonNull
  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      @NonNull StopDirection StopDirection, @Nullable String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }
}
