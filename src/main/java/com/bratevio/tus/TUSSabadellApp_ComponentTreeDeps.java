/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.bratevio.tus;

public final class TUSSabadellApp_ComponentTreeDeps {
}
