/*
 * Callback that receives a selected value as a string.
 */
package app.navigation2

interface SelectionListener
{
	fun onSelected(selection: String)
}
