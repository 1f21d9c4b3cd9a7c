/*
 * Declares the hook through which a MoreFragment receives its injected members.
 */
package com.bratevio.tus.ui.more;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
