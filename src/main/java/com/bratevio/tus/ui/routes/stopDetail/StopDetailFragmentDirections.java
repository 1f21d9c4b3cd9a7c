/*
 * Offers the stop detail screen the action to stop detail by passing the StopDirection and
 * selected line unchanged to MobileNavigationDirections. Only the static method is used.
 */
package com.bratevio.tus.ui.routes.stopDetail;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.model.domain.StopDirection;

public class StopDetailFragmentDirections {
  private StopDetailFragmentDirections() {
  }

  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      StopDirection StopDirection, String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }
}
