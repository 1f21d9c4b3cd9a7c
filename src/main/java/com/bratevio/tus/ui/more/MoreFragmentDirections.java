/*
 * Lists the navigation actions available from this fragment. One is an argument-free action whose
 * resource id names the howToGetThere-to-pointsOfSale route. The other is the global
 * QR-scanner-to-stop-detail action, forwarded to MobileNavigationDirections.
 */
package com.bratevio.tus.ui.more;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.StopDirection;

public class MoreFragmentDirections {
  private MoreFragmentDirections() {
  }

  public static NavDirections actionHowToGetThereFragmentToPointsOfSaleFragment() {
    // ActionOnlyNavDirections carries only the action id, so the destination receives an empty
    // argument bundle.
    return new ActionOnlyNavDirections(R.id.action_howToGetThereFragment_to_pointsOfSaleFragment);
  }

  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
          StopDirection stopDirection, String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(stopDirection, lineSelected);
  }
}
