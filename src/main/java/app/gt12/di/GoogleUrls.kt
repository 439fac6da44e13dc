/*
 * Holds the top-level base URL that the Retrofit builder in this package uses.
 */
package app.gt12.di

val baseUrl = "https://www.google.com/"
