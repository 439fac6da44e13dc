package app.di

import app.titled.Component
import component.ComponentImpl

class ComponentProvider {

    /**
     * Each call builds a new ComponentImpl; no instance is cached or shared.
     */
    fun createComponent(): Component = ComponentImpl()
}
