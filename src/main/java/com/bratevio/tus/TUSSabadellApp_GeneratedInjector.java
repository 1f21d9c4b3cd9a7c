/*
 * Declares the one method through which a component injects a TUSSabadellApp instance.
 */
package com.bratevio.tus;

public interface TUSSabadellApp_GeneratedInjector {
  void injectTUSSabadellApp(TUSSabadellApp tUSSabadellApp);
}
