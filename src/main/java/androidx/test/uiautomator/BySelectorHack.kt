package androidx.test.uiautomator

/**
 * Sits in the uiautomator package to reach BySelector's constructor from outside.
 */
public object BySelectorHack {
    public fun newInstance(function: (BySelector) -> BySelector): BySelector {
        // Create a fresh BySelector and let the function configure it.
        var selector = BySelector()
        selector = function(selector)

        return selector
    }
}
