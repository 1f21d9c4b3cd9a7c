/*
 * Exposes the global QR-scanner-to-stop-detail action from this fragment's directions class by
 * delegating to MobileNavigationDirections with the same StopDirection and selected line.
 */
package com.bratevio.tus.ui.howToGetThere;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.model.domain.StopDirection;

public class HowToGetThereFragmentDirections {
  private HowToGetThereFragmentDirections() {
  }

  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
          StopDirection stopDirection, String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(stopDirection, lineSelected);
  }
}
