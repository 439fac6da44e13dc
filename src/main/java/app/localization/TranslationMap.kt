/*
 * Maps string keys to LanguageStrings in a mutable hash map.
 */
package app.localization

class TranslationMap : HashMap<String, LanguageStrings>()
