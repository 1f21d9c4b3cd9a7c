/*
 * Process-wide holder for a single MainActivityInterface handler, set by registerHandler and
 * cleared by unregisterHandler.
 */
package com.bratevio.tus.ui

object MainActivityNavigator {
    private var handler: MainActivityInterface? = null

    fun registerHandler(handler: MainActivityInterface) {
        this.handler = handler
    }

    fun unregisterHandler() {
        this.handler = null
    }
}
