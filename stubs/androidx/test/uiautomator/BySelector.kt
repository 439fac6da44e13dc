// Stand-in for uiautomator's BySelector (androidx.test.uiautomator), which Maven Central does not
// serve: a UI selector that no criterion has been added to yet. As in the library, it is built
// only from inside its package.
package androidx.test.uiautomator

class BySelector internal constructor()
