/*
 * Open presenter base that implements only LifecycleFragment, with no view handling.
 */
package app.ui.base

import app.config.LifecycleFragment

open class BasePresenter2 : LifecycleFragment
