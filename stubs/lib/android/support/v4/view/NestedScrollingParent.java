/*
 * Stand-in for the old support library's NestedScrollingParent, which SmartRefreshLayout 2.0.5
 * (refresh-layout-kernel) still names as an interface it implements; the support library is not
 * on the classpath (the app uses AndroidX). It declares nothing: the layout's own methods serve.
 */
package android.support.v4.view;

public interface NestedScrollingParent {
}
