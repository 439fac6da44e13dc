/*
 * Exposes a CastComponent to whatever object implements it.
 */
package ixrero

interface CastComponentProvider {
    val castComponent: CastComponent
}
