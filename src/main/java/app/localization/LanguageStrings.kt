/*
 * Holds one language's strings as a plain key-to-text map.
 */
package app.localization

class LanguageStrings(val language: Map<String, String>)
