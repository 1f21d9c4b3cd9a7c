/*
 * Declares the hook through which a HowToGetThereFragment receives its injected members.
 */
package com.bratevio.tus.ui.howToGetThere;

public interface HowToGetThereFragment_GeneratedInjector {
  void injectHowToGetThereFragment(HowToGetThereFragment howToGetThereFragment);
}
