/*
 * Builds a new ComponentImpl on each call, exposed only as Titled.
 */
package app.di

import app.titled.Titled
import component.ComponentImpl

class ComponentProvider {

    fun createComponent(): Titled = ComponentImpl()
}
