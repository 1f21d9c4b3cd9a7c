/*
 * Marker type for MainActivityNavigator's handler; it declares no members.
 */
package com.bratevio.tus.ui

interface MainActivityInterface
