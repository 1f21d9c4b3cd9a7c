/*
 * Lists the navigation actions available from the points-of-sale fragment: an argument-free action
 * to the home fragment and the global QR-scanner-to-stop-detail action.
 */
package com.bratevio.tus.ui.pointsOfSale;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.StopDirection;

public class PointsOfSaleFragmentDirections {
  private PointsOfSaleFragmentDirections() {
  }

  public static NavDirections actionPointsOfSaleFragmentToHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_pointsOfSaleFragment_to_HomeFragment);
  }

  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
          StopDirection stopDirection, String lineSelected) {
    // Delegating keeps the StopDirection and line arguments packaged exactly as the global action
    // defines them.
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(stopDirection, lineSelected);
  }
}
